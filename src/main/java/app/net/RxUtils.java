package app.net;

import e.a.b_2;
import e.a.l;
import e.a.r;
import e.a.s0.d.a_2;

public class RxUtils {

    public static <T> l<T> just(final T t) {
        return l.u1(emitter -> {
            try {
                emitter.onNext(t);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }, b_2.BUFFER);
    }


    public static l emptyObservable() {
        return l.u1(emitter -> {
            try {
                // An empty string is emitted as a placeholder, so null data still gives one item
                // before completion.
                emitter.onNext("");
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }, b_2.BUFFER);
    }

    /**
     * 默认转化为成功码为1的操作
     */
    public static <T> r<ApiResponse<T>, T> transformResultDefault() {
        //code=1为后台的成功标志
        return transformResult(1);
    }

    /**
     * 转换结果，只取data
     */
    public static <T> r<ApiResponse<T>, T> transformResult(final int successCode) {
        return upstream -> upstream.p2(response -> {
            // Only an exact match succeeds, so code 0 from a missing S never matches the default
            // of 1.
            if (successCode == response.getCode()) {
                //这里注意通过不要直接使用Observable.just(),服务器data为null时会出错
                return response.getV() != null ? RxUtils.just(response.getV()) : RxUtils.emptyObservable();
            } else {
                ApiException apiException = new ApiException();
                apiException.setCode(response.getCode());
                // Both a null and an empty msg fall back to the generic retry message.
                apiException.setMessage(response.getMsg().equals("") ? "接口访问异常，请重试" : response.getMsg());
                return l.j2(apiException);
            }
        }).j6(e.a.e1.b_2.d()).Q7(e.a.e1.b_2.d()).j4(a_2.c());
    }

    public static <T> r transformString() {
        return upstream -> upstream.p2(s -> {
            if (s != null && !"".equals(s)) {
                return RxUtils.just(s);
            }
            StringBuffer errorMsg = new StringBuffer();
            // Only null or empty s reaches here. Null gives the generic message plus "|null", and
            // empty gives just "|".
            errorMsg.append(s != null ? s : "接口访问异常，请重试");
            errorMsg.append("|").append(s);
            return l.j2(new Exception(errorMsg.toString()));
        }).j6(e.a.e1.b_2.d()).Q7(e.a.e1.b_2.d()).j4(a_2.c());
    }
}
