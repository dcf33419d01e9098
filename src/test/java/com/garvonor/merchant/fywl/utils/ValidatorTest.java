package com.garvonor.merchant.fywl.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The phone, e-mail and account rules that sign-in, registration and recovery rest on. */
public class ValidatorTest {

    @Test
    public void mobileIsElevenDigitsFrom13To19() {
        assertTrue(Validator.isMobile("13800138000"));
        assertTrue(Validator.isMobile("19912345678"));
        for (String no : new String[]{"12800138000", "1380013800", "138001380001", "1380013800a", "merchant01", ""}) {
            assertFalse(no, Validator.isMobile(no));
        }
    }

    @Test
    public void email() {
        assertTrue(Validator.isEmail("shop.owner@mail.example.com"));
        for (String no : new String[]{"shop@mail", "@mail.example.com", "shop owner@mail.com", "13800138000"}) {
            assertFalse(no, Validator.isEmail(no));
        }
    }

    @Test
    public void accountRules() {
        // first: only Chinese characters, letters, digits and "_"
        assertTrue(Validator.isAccountFirst("阳光Shop_01"));
        assertFalse(Validator.isAccountFirst("shop-01"));
        assertFalse(Validator.isAccountFirst("shop 01"));
        // second: all digits
        assertTrue(Validator.isAccountSecond("123456"));
        assertFalse(Validator.isAccountSecond("12345a"));
        // three: "_" at either end
        assertTrue(Validator.isAccountThree("_shop01"));
        assertTrue(Validator.isAccountThree("shop01_"));
        assertFalse(Validator.isAccountThree("shop_01"));
    }
}
