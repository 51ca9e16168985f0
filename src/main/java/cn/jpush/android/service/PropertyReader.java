package cn.jpush.android.service;

import android.content.Context;

import java.lang.reflect.Method;

public final class PropertyReader {
    private static final String strings[];

    static {
        String as[] = new String[2];
        as[0] = decode("");
        as[1] = decode("");
        strings = as;
    }

    // Each char is XORed with a repeating five-value key
    private static String decode(String encoded) {
        char ac[] = encoded.toCharArray();
        for (int k = 0; k < ac.length; k++) {
            int mask;
            switch (k % 5) {
                case 0:
                    mask = 13;
                    break;

                case 1:
                    mask = 89;
                    break;

                case 2:
                    mask = 93;
                    break;

                case 3:
                    mask = 37;
                    break;

                default:
                    mask = 54;
                    break;
            }
            ac[k] = (char) (mask ^ ac[k]);
        }
        return new String(ac).intern();
    }

    public static String get(Context context, String key, String defaultValue) {
        try {
            Class<?> target = context.getClassLoader().loadClass(strings[0]);
            Method method = target.getMethod(strings[1], String.class, String.class);
            return (String) method.invoke(target, key, defaultValue);
        } catch (IllegalArgumentException illegalargumentexception) {
            throw illegalargumentexception;
        } catch (Exception exception) {
            return defaultValue;
        }
    }
}
