package com.garvonor.merchant.fywl.net.url;

/**
 * Root address shared by every request. The relative paths in MarchantUrl are resolved against it,
 * so it keeps its trailing slash.
 */
public class BaseUrl {
    public static final String BASE_URL = "https://www.merchant-service.example/api/";
}
