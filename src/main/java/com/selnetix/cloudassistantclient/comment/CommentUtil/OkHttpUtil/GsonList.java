/*
 * Turns a JSON array string into a fixed-size List backed by the array that Gson parses.
 */
package com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public class GsonList {
    public static<T>  List<T>  jsonToList(String json, Class<T[]> classOfT) {
        Gson gson = new Gson();
        T[] arry = gson.fromJson(json, classOfT);
        return Arrays.asList(arry);
    }
}
