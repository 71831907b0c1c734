package com.naver.android.appstore.iap;

/**
 * Stand-in for the NAVER in-app purchase SDK's product (a billing service: not rebuilt).
 */
public class Product {
}
