/*
 * Four exercise kinds; reordering them changes each constant's ordinal value.
 */
package app.model;

public enum ExerciseType {
    MATHS_KIDS,
    MATHS,
    WORD,
    SOUND
}
