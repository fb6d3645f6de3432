/*
 * Looks up resource IDs by name in the app's own package. It uses Resources.getIdentifier for a
 * single resource type per method, or reflection over the nested classes of the generated R class.
 * getIdentifier returns 0 for an unknown name. The reflective methods return 0 or null when the
 * lookup fails.
 */
package app.util2;

import android.content.Context;

/**
 * 资源工具类
 *
*/

public class ResourceUtils {
    /**
     * 生成R.id.id_name的ID值
     */
    public static int getIdId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * 生成R.drawable.drawable_name的ID值
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * 生成R.color.color_name的ID值
     */
    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }

    /**
     * 生成R.layout.layout_name的ID值
     */
    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /**
     * 生成R.string.string_name的ID值
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * R.mipmap.mipmap_name的ID值
     */
    public static int getMipmapId(Context context, String name) {
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    /**
     * R.style.style_name的ID值
     */
    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }


    /**
     * 查找id值
     *
     * @param context app 上下文
     * @param packetName R的内部类名
     * @param fieldName 类字段名
     */
    public static int getStaticFieldValue(Context context, String packetName, String fieldName) {
        int value = 0;
        String appPackageName = context.getPackageName();
        try {
            // Loads the app's R class by name; getClasses lists its public nested classes, such as
            // R$layout.
            Class<?>[] cls = Class.forName(appPackageName + ".R").getClasses();
            Class<?> desireClass = null;
            for (int i = 0; i < cls.length; i++) {
                // A nested class name like com.app.R$layout splits on '$', and the inner part
                // "layout" is compared with packetName.
                if (cls[i].getName().split("\\$")[1].equals(packetName)) {
                    desireClass = cls[i];
                    break;
                }
            }
            if (desireClass != null) {
                // The field is static, so the object passed to getInt is ignored; a missing field
                // or a field that is not an int throws, and the result stays 0.
                value = desireClass.getField(fieldName).getInt(desireClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取类的数组类型字段值
     *
     * @param packetName R的内部类名
     * @param fieldName 类字段名
     */
    public static int[] getStaticArrayValue(Context context, String packetName, String fieldName) {
        int[] value = null;
        String appPackageName = context.getPackageName();
        try {
            Class<?>[] cls = Class.forName(appPackageName + ".R").getClasses();
            Class<?> desireClass = null;
            for (int i = 0; i < cls.length; i++) {
                if (cls[i].getName().split("\\$")[1].equals(packetName)) {
                    desireClass = cls[i];
                    break;
                }
            }

            // The array check keeps a value that is not an array away from the int[] cast;
            // R.styleable, for example, holds both int arrays and plain int index fields.
            if (desireClass != null
                    && desireClass.getField(fieldName).get(desireClass) != null
                    && desireClass.getField(fieldName).get(desireClass).getClass().isArray()) {
                value = (int[]) desireClass.getField(fieldName).get(desireClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null when R, the nested class or the field is missing, or when the field is not
        // an array.
        return value;
    }


}
