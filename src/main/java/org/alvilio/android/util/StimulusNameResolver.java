/*
 * Maps each int resource id declared in R.drawable to its field name, building the map once by
 * reflection when the class loads. getDrawableName returns null for an id that is not in the map.
 */
package org.alvilio.android.util;

import android.util.SparseArray;

import java.lang.reflect.Field;

import org.alvilio.android.R;

public class StimulusNameResolver {
    private static final SparseArray<String> stimulusNames = new SparseArray<>();

    static {
        Field[] fields = R.drawable.class.getDeclaredFields();
        try {
            for (Field field : fields) {
                if (field.getType() == int.class) {
                    stimulusNames.put(field.getInt(null), field.getName());
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static String getDrawableName(int id) {
        return stimulusNames.get(id);
    }
}
