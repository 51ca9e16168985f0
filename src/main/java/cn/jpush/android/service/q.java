package cn.jpush.android.service;

import android.content.Context;

import java.lang.reflect.Method;

public final class q {
    private static final String z[];

    static {
        String as[] = new String[2];
        as[0] = decode("");
        as[1] = decode("");
        z = as;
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

    public static String a(Context context, String key, String defaultValue) {
        try {
            Class<?> target = context.getClassLoader().loadClass(z[0]);
            Method method = target.getMethod(z[1], new Class[]{java.lang.String.class, java.lang.String.class});
            return (String) method.invoke(target, new Object[]{new String(key), new String(defaultValue)});
        } catch (IllegalArgumentException illegalargumentexception) {
            throw illegalargumentexception;
        } catch (Exception exception) {
            return defaultValue;
        }
    }
}
