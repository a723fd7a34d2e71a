package com.bralevan.pixelmonclaims.utils;

import java.util.regex.Pattern;

/*
 * Utillity class with helper checks
 */
public class UtilityKit {
  // Simple check to see if a name only contains alpha numeric characters
  public static boolean stringNameCheck(String n, int c) {
    Pattern p = Pattern.compile("[^a-zA-Z0-9]");
    // A limit c of 0 means no length limit; an empty name passes.
    return (!p.matcher(n).find() && (c == 0 || n.length() <= c));
  }
}
