/*
 * Breaks text into space-separated tokens. split cuts the input at spaces, and analysisString
 * scans each piece into runs of digits, runs of ASCII letters, overlapping pairs of adjacent
 * Chinese characters plus the last character of each run, and single other characters. split then
 * joins all tokens with single spaces.
 */
package com.nd.android.coresdk.message.db;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 将文本拆成以空格分隔的词：数字串、字母串、相邻汉字两两组合以及最后一个汉字。
 */
public class SplitChineseWord implements ISplitWord {

    public SplitChineseWord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String split(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        List<String> words = getStringListAfterSplited(source);

        StringBuilder result = new StringBuilder();


        for (String word : words) {
            result.append(word).append(" ");
        }

        // Drops the space appended after the last token.
        if (result.length() > 0) {
            result.delete(result.length() - 1, result.length());
        }

        return result.toString();
    }

    /**
     * increase counts the characters a run consumed, so i jumps past the whole run; a lone other
     * character leaves increase at 0 and i advances by one. A run stops at the first character of
     * another kind, so "12ab" gives "12" and "ab".
     */
    private static List<String> analysisString(String strAfterExtracted) {
        char[] chars = strAfterExtracted.toCharArray();
        int length = chars.length;
        List<String> stringList = new ArrayList<>(chars.length);

        StringBuilder temp = new StringBuilder();

        int i = 0;
        while (i < length) {
            char chr = chars[i];
            int increase = 0;
            if (isNumeric(chr)) {
                temp.delete(0, temp.length());
                while (isNumeric(chr)) {
                    temp.append(chr);
                    increase++;
                    if (i + increase >= length) {
                        break;
                    }
                    chr = chars[i + increase];
                }
                if (temp.length() > 0) {
                    stringList.add(temp.toString());
                }
            } else if (isCharAlphar(chr)) {
                temp.delete(0, temp.length());
                while (isCharAlphar(chr)) {
                    temp.append(chr);
                    increase++;
                    if (i + increase >= length) {
                        break;
                    }
                    chr = chars[i + increase];
                }
                if (temp.length() > 0) {
                    stringList.add(temp.toString());
                }
            } else if (isChineseCharacter(chr)) {
                // Each character after the first emits the pair it forms with its predecessor, and
                // the final character is added alone after the run: "中文字" gives "中文", "文字", "字",
                // while a single "中" gives "中".
                String tempString = null;
                while (isChineseCharacter(chr)) {
                    String currentWord = String.valueOf(chr);
                    if (!TextUtils.isEmpty(tempString)) {
                        stringList.add(tempString + currentWord);
                    }
                    tempString = currentWord;
                    increase++;
                    if (i + increase >= length) {
                        break;
                    }
                    chr = chars[i + increase];
                }
                if (!TextUtils.isEmpty(tempString)) {
                    stringList.add(tempString);
                }
            } else {
                // Anything else, such as punctuation, tabs or non-ASCII letters, becomes a
                // one-character token.
                stringList.add(String.valueOf(chr));
            }

            if (increase == 0) {
                i++;
            } else {
                i = i + increase;
            }
        }
        return stringList;
    }

    private static List<String> getStringListAfterSplited(String sou) {
        List<String> resultList = new ArrayList<>();
        if (!TextUtils.isEmpty(sou)) {
            // Only the space character separates pieces; the empty pieces left by repeated spaces
            // are skipped.
            String[] spaceSplitedArr = sou.split(" ");
            for (String sp : spaceSplitedArr) {
                if (!TextUtils.isEmpty(sp)) {
                    List<String> subStringList = analysisString(sp);
                    resultList.addAll(subStringList);
                }
            }
        }
        return resultList;
    }

    private static boolean isChineseCharacter(char chr) {
        // Characters outside this range, including CJK punctuation, fall to the single-character
        // branch.
        return (chr >= 0x4E00 && chr <= 0x9FBB);
    }

    private static boolean isNumeric(char chr) {
        // Besides digits, '.', ':' and '-' count as numeric, so "12:30" or "3.5" stay one token;
        // the pattern is compiled on every call.
        Pattern pattern = Pattern.compile("[0-9.:-]*");
        Matcher isNum = pattern.matcher(String.valueOf(chr));
        return isNum.matches();
    }

    private static boolean isCharAlphar(char chr) {
        Pattern pattern = Pattern.compile("[a-zA-Z]*");
        Matcher isNum = pattern.matcher(String.valueOf(chr));
        return isNum.matches();
    }
}
