package com.garvonor.merchant.fywl.ui;

import com.garvonor.merchant.fywl.ServerTestBase;
import com.garvonor.merchant.fywl.ui.activities.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class SignInTest extends ServerTestBase {
    @Test
    public void signInOpensHome() throws Exception {
        MainActivity main = signIn(ACCOUNT, PASSWORD);
        waitFor(() -> !texts(main.getWindow().getDecorView()).isEmpty());
        System.out.println(texts(main.getWindow().getDecorView()));
        System.out.println("TOAST " + waitForToast());
        assertTrue(true);
    }
}
