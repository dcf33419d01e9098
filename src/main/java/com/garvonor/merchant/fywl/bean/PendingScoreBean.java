package com.garvonor.merchant.fywl.bean;

/**
 * Reply of phuser/getMyScoreuntreated: one page of pending points records. It has the keys of
 * AllScoreBean but no total (totalScore stays 0), so PendingScoreBean.ListBean is AllScoreBean.ListBean.
 */
public class PendingScoreBean extends AllScoreBean {
}
