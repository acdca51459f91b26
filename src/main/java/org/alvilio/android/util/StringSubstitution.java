/*
 * Collects variable-to-text pairs and replaces their markers in strings using Apache Commons Text
 * StringSubstitutor, whose default marker form is ${name}. The substitutor is created on the first
 * substitute call, over this instance's map.
 */
package org.alvilio.android.util;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.text.StringSubstitutor;

/**
 * Simple class to find and replace markers inside texts.
 */
public class StringSubstitution {

    private final Map<String, String> variables = new HashMap<>();
    private StringSubstitutor substitutor;

    public void addVariable(String variable, String substitute) {
        variables.put(variable, substitute);
    }

    public String substitute(String string) {
        if (substitutor == null) {
            substitutor = new StringSubstitutor(variables);
        }

        return substitutor.replace(string);
    }
}
