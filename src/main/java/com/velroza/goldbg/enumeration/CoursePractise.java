/*
 * Enumerates exercise kinds, each constant holding a label string that the constructor sets once
 * and getExerciseType reads back. The static setExerciseType only maps an integer code to a
 * constant and changes no state. Its codes do not follow the order of the constants, and
 * EXERCISE_TYPE8 catches every code that is not listed.
 */
package com.velroza.goldbg.enumeration;

public enum CoursePractise {

    /**
     *  单项选择题
     */
    EXERCISE_TYPE1("单选题"),

    /**
     *  多项选择题
     */
    EXERCISE_TYPE2("多选题"),

    /**
     * 不定项选择题
     */
    EXERCISE_TYPE3("不定项选择题"),

    /**
     * 判断题
     */
    EXERCISE_TYPE4("判断题"),

    /**
     * 填空题
     */
    EXERCISE_TYPE5("填空题"),

    /**
     * 问答题
     */
    EXERCISE_TYPE6("问答题"),

    /**
     * 材料题
     */
    EXERCISE_TYPE7("材料题"),
    /**
     * 非题东西
     */
    EXERCISE_TYPE8("");



    /**
     *  单选题
     *  多选题
     *  不定项选择
     *  问答题
     *  填空题
     *  判断题
     *  材料题
     *  其他题目
     */

    private final String exerciseType;
     CoursePractise(String value){
         this.exerciseType = value;
     }

    public String getExerciseType() {
        return exerciseType;
    }

    /**
     * Returns a constant for a code without touching any field. For example, 3 yields
     * EXERCISE_TYPE6 and 6 yields EXERCISE_TYPE3, so the code and the constant suffix match only
     * for 1, 2, 4, 5 and 7.
     */
    public static CoursePractise setExerciseType(int exerciseType){
         CoursePractise practise;
         switch (exerciseType){
             case 1:
                 practise = EXERCISE_TYPE1;
                 break;
             case 2:
                 practise = EXERCISE_TYPE2;
                 break;
             case 3:
                 practise = EXERCISE_TYPE6;
                 break;
             case 4:
                 practise = EXERCISE_TYPE4;
                 break;
             case 5:
                 practise = EXERCISE_TYPE5;
                 break;
             case 6:
                 practise = EXERCISE_TYPE3;
                 break;
             case 7:
                 practise = EXERCISE_TYPE7;
                 break;
             // Code 27 gets its own case but lands on the same constant as default, as do zero,
             // negative and any other unlisted codes.
             case 27:
                 practise = EXERCISE_TYPE8;
                 break;
             default:
                 practise = EXERCISE_TYPE8;
                 break;
         }
         return practise;
    }
}
