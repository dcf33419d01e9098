package com.garvonor.merchant.fywl.net.url;

/**
 * Root address shared by every request. The relative paths in MarchantUrls are resolved against it,
 * so it keeps its trailing slash. It is a setting: HttpCore builds Retrofit on it once, on first
 * use, so a run or a test that points the app at another server assigns it before then.
 */
public class BaseUrl {
    public static String BASE_URL = "https://www.merchant-service.example/api/";
}
