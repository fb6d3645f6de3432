// Stand-in for the live SDK's list of stream lines (com.zalrerex.sdk.module), which the tree lacks.
package com.zalrerex.sdk.module;

import java.util.List;

public class NetWorkEntity {
    private List<String> operators;
}
