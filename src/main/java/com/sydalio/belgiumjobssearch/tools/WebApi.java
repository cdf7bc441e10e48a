package com.sydalio.belgiumjobssearch.tools;

import android.net.Uri;

import java.util.Iterator;
import java.util.Map;

public class WebApi {
    public static final String CATEGORY = "category";
    public static final String CITY = "city";
    public static final String JOB = "job";
    public static final String LIST = "list";
    public static final String SEARCH = "search";
    public static final String STATE = "state";
    public static final String DETAIL = "detail";
    public static final String API_KEY = "YOUR_API_KEY";
    public static final String CODE_COUNTRY = "be";

    /**
     * ROOT is static, so it is already set when this instance field copies it, even though it is
     * declared below. The system property webapi.root replaces it where it is set.
     */
    private String HOST = System.getProperty("webapi.root", ROOT);
    private static final String ROOT = "http://api.example/v1/";

    public static WebApi newInstance(){
        return new WebApi();
    }

    public String getHOST(){
        return HOST;
    }

    public Uri buildURI(String path, String request, Map<String, String> params){
        final String URL_BUILD = this.getHOST() + path + "/" + request + ".php?";
        Uri.Builder builder = Uri.parse(URL_BUILD).buildUpon();
        Iterator it = params.entrySet().iterator();
        // Query parameters come out in the map's iteration order. Each key and value is
        // URL-encoded by the builder, and a non-String entry fails the cast.
        while(it.hasNext()){
            Map.Entry pair = (Map.Entry)it.next();
            builder.appendQueryParameter((String) pair.getKey(),(String) pair.getValue());
        }
        return builder.build();
    }

}
