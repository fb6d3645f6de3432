package com.ncca.common;

public class ApiConstants {
    public static String BASE_URL = "http://tk.quizhub.example/";
}
