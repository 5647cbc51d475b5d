/*
 * One history entry holding a name, timestamp, duration, correct and fail counts, and difficulty.
 * compareTo defines the list order and toString gives a debug line. The sorting rule in compareTo
 * is chosen by this entry's fails value alone, and a negative fails value acts as a code rather
 * than a count.
 */
package app.ui.main;

import app.util.AnimTextHelper;

public class GameResult implements Comparable {
    public String difficulty;
    public long duration;
    public String name;
    public long timestamp;
    public int correct;
    public int fails;

    public GameResult(String name, long timestamp, long duration, int correct, int fails, String difficulty) {
        this.name = name;
        this.timestamp = timestamp;
        this.duration = duration;
        this.correct = correct;
        this.fails = fails;
        this.difficulty = difficulty;
    }

    @Override
    public int compareTo(Object o) {
        // The cast throws ClassCastException when o is not a GameResult.
        GameResult obj = (GameResult) o;
        // Below -1, the larger fails value sorts first. Equal fails and difficulty then compare by
        // correct, duration and timestamp; another difficulty goes to the last rule below.
        if (this.fails < -1) {
            if (this.fails != obj.fails) {
                // Example: fails of -2 against -3 gives -1, so the -2 entry sorts first.
                return this.fails >= obj.fails ? -1 : 1;
            } else if (this.difficulty.equals(obj.difficulty)) {
                if (this.correct == obj.correct) {
                    if (this.duration == obj.duration) {
                        // A tie on timestamp returns 1, never 0, so no two entries ever compare as
                        // equal.
                        return this.timestamp < obj.timestamp ? -1 : 1;
                    }
                    return this.duration < obj.duration ? -1 : 1;
                }
                // Example: 8 correct against 5 gives -3, so the entry with more correct answers
                // sorts first.
                return obj.correct - this.correct;
            }
        } else if (this.fails == -1) {
            if (this.correct == obj.correct) {
                if (this.duration == obj.duration) {
                    return this.timestamp < obj.timestamp ? -1 : 1;
                }
                return this.duration < obj.duration ? -1 : 1;
            }
            return obj.correct - this.correct;
        } else if (this.difficulty.equals(obj.difficulty)) {
            if (this.correct == obj.correct) {
                if (this.fails == obj.fails) {
                    if (this.duration == obj.duration) {
                        return this.timestamp < obj.timestamp ? -1 : 1;
                    }
                    return this.duration < obj.duration ? -1 : 1;
                }
                // Example: 2 fails against 4 gives -2, so the entry with fewer fails sorts first.
                return this.fails - obj.fails;
            }
            return obj.correct - this.correct;
        }
        // Reached when difficulties differ, including equal fails below -1. Difficulty strings
        // compare in reverse natural order, so "b" sorts before "a".
        return obj.difficulty.compareTo(this.difficulty);
    }

    @Override
    public String toString() {
        // Builds a one-line dump of all six fields, starting from the builder that
        // AnimTextHelper.startText returns for the name label.
        StringBuilder sb = AnimTextHelper.startText("Name: ");
        sb.append(this.name);
        sb.append(" TimeStamp: ");
        sb.append(this.timestamp);
        sb.append(" Duration: ");
        sb.append(this.duration);
        sb.append(" CORRECT: ");
        sb.append(this.correct);
        sb.append(" FAILS: ");
        sb.append(this.fails);
        sb.append(" DIFFICULTY: ");
        sb.append(this.difficulty);
        return sb.toString();
    }
}
