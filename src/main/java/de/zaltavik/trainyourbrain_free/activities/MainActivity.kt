/*
 * Fills and serves the process-wide arithmetic drills and acts as the app's main screen. onCreate
 * writes any missing preference defaults and commits them, attaches a listener to each tappable
 * view, then calls loadAllTasks. loadAllTasks fills 25 parallel question and answer list pairs in
 * the companion object, unless countTasks already reports a complete set. The pickTask and
 * pickKidsTask methods draw a random index that was not picked recently and write that question
 * and its answer into MathsPyramid or MathsPyramidKids, sometimes handing the pick to a
 * neighbouring level. onResume counts resumes and starts the in-app review request when enough
 * have passed.
 */
package de.zaltavik.trainyourbrain_free.activities

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.audio.focus.AudioFocusManager
import app.device.AppHelper
import app.dialog.DialogHolder
import app.dialog.OpenStoreAction
import app.dialog.UserFeedbackDialog
import app.model.ExerciseType
import app.util.AnimTextHelper.addBuilderValue
import app.util.AnimTextHelper.addDifference
import app.util.AnimTextHelper.addExpression
import app.util.AnimTextHelper.addLabelled
import app.util.AnimTextHelper.addProduct
import app.util.AnimTextHelper.addSum
import app.util.AnimTextHelper.appendSection
import app.util.AnimTextHelper.formatExpression
import app.util.AnimTextHelper.startBuilder
import app.util.AnimTextHelper.startExpression
import app.ui.listeners.MainSoundHighscoreClick
import app.ui.listeners.MainKidsMathsImageClick
import app.ui.listeners.MainWordGamePlayClick
import app.ui.listeners.MainImprintDialogClick
import app.ui.listeners.MainHighscoreKidsClick
import app.ui.listeners.MainKidsMathsClickListener
import app.ui.listeners.MainKidsSettingsClick
import app.ui.listeners.MainMathsSettingsClick
import app.ui.listeners.MainMathsStartClick
import app.ui.listeners.MainMathsHighscoreClick
import app.ui.listeners.MainOpenSoundSettingsListener
import app.ui.listeners.MainOpenWordSettingsListener
import app.ui.listeners.MainPyramidStartClick
import app.ui.listeners.MainSoundOffClick
import app.ui.listeners.MainSoundReactorImageClick
import app.ui.listeners.MainSoundReactorStartClick
import app.ui.listeners.MainStartMutedListener

import app.ui.listeners.MainWordGameClick
import app.ui.listeners.MainWordHighscoreClick
import app.ui.main.ReviewFlowCallback
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.review.ReviewManagerFactory
import de.zaltavik.trainyourbrain_free.R
import java.util.Locale
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Activity whose companion state outlives any single instance: the task lists, the recent-index
 * trackers and taskChecksum stay in the process after the activity is destroyed, so a recreated
 * activity finds them already filled and loadAllTasks can return early.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Holds the load-game dialog opened by startMathsGame, so that a second call or onPause can
     * dismiss it. It is not set back to null after a dismiss, so it can still refer to a dialog
     * that is already closed.
     */
    @JvmField
    var currentDialog: UserFeedbackDialog? = null

    companion object {
        /**
         * Total number of questions across all 25 question lists, as computed by countTasks at the
         * start and end of loadAllTasks; it stays 0 until the first load.
         */
        var taskChecksum: Long = 0

        @JvmField
        var audioFocus: AudioFocusManager? = null

        /**
         * Each Questions list pairs with the Answers list declared after it: entry n of one is
         * answered by entry n of the other. Every loader appends to both in lockstep and every
         * picker reads both at the same index, so one unmatched add shifts every later pair.
         * pickTaskOne through pickTaskThirteen read the thirteen normal pairs in declaration
         * order, from sumOneDigit to powerSum.
         */
        var sumOneDigitQuestions = ArrayList<String>()
        var sumOneDigitAnswers = ArrayList<Int>()
        var productSumQuestions = ArrayList<String>()
        var productSumAnswers = ArrayList<Int>()
        var largeSumQuestions = ArrayList<String>()
        var largeSumAnswers = ArrayList<Int>()
        var multiplyQuestions = ArrayList<String>()
        var multiplyAnswers = ArrayList<Int>()
        var multiplyTableQuestions = ArrayList<String>()
        var multiplyTableAnswers = ArrayList<Int>()
        var divisionQuestions = ArrayList<String>()
        var divisionAnswers = ArrayList<Int>()
        var threeTermQuestions = ArrayList<String>()
        var threeTermAnswers = ArrayList<Int>()
        var mixedQuestions = ArrayList<String>()
        var mixedAnswers = ArrayList<Int>()
        var mixedLargeQuestions = ArrayList<String>()
        var mixedLargeAnswers = ArrayList<Int>()
        var powerQuestions = ArrayList<String>()
        var powerAnswers = ArrayList<Int>()
        var rootQuestions = ArrayList<String>()
        var rootAnswers = ArrayList<Int>()
        var largeDivisionQuestions = ArrayList<String>()
        var largeDivisionAnswers = ArrayList<Int>()
        var powerSumQuestions = ArrayList<String>()
        var powerSumAnswers = ArrayList<Int>()

        /**
         * Read by pickKidsTaskOne to pickKidsTaskSix in this order: sums, subtractions, products,
         * divisions and the two mixed sets, all with operands of at most 10.
         */
        var sumKidsQuestions = ArrayList<String>()
        var sumKidsAnswers = ArrayList<Int>()
        var subtractionKidsQuestions = ArrayList<String>()
        var subtractionKidsAnswers = ArrayList<Int>()
        var multiplicationKidsQuestions = ArrayList<String>()
        var multiplicationKidsAnswers = ArrayList<Int>()
        var divisionKidsQuestions = ArrayList<String>()
        var divisionKidsAnswers = ArrayList<Int>()
        var mixedKidsQuestions = ArrayList<String>()
        var mixedKidsAnswers = ArrayList<Int>()
        var mixedKidsTwoQuestions = ArrayList<String>()
        var mixedKidsTwoAnswers = ArrayList<Int>()

        /**
         * Read by pickKidsTaskSeven to pickKidsTaskTwelve in declaration order; these cover
         * operands of up to 20 and, for the last set, tripled operands.
         */
        var sumKidsTwentyQuestions = ArrayList<String>()
        var sumKidsTwentyAnswers = ArrayList<Int>()
        var subtractionKidsTwentyQuestions = ArrayList<String>()
        var subtractionKidsTwentyAnswers = ArrayList<Int>()
        var multiplicationKidsTenQuestions = ArrayList<String>()
        var multiplicationKidsTenAnswers = ArrayList<Int>()
        var divisionKidsTwentyQuestions = ArrayList<String>()
        var divisionKidsTwentyAnswers = ArrayList<Int>()
        var mixedKidsTwentyQuestions = ArrayList<String>()
        var mixedKidsTwentyAnswers = ArrayList<Int>()
        var mixedKidsThirtyQuestions = ArrayList<String>()
        var mixedKidsThirtyAnswers = ArrayList<Int>()

        //***************Used tasks Indexes Tracker
        var usedTaskOneIndexes = ArrayList<Int>()
        /**
         * Each usedTask list belongs to the picker with the same number word and holds at most 10
         * recent indexes into that picker's list. Neither loadAllTasks nor anything else in this
         * class empties them; only the pickers trim the oldest entry.
         */
        var usedTaskTwoIndexes = ArrayList<Int>()
        var usedTaskThreeIndexes = ArrayList<Int>()
        var usedTaskFourIndexes = ArrayList<Int>()
        var usedTaskFiveIndexes = ArrayList<Int>()
        var usedTaskSixIndexes = ArrayList<Int>()
        var usedTaskSevenIndexes = ArrayList<Int>()
        var usedTaskEightIndexes = ArrayList<Int>()
        var usedTaskNineIndexes = ArrayList<Int>()
        var usedTaskTenIndexes = ArrayList<Int>()
        var usedTaskElevenIndexes = ArrayList<Int>()
        var usedTaskTwelveIndexes = ArrayList<Int>()
        var usedTaskThirteenIndexes = ArrayList<Int>()

        /**
         * Same scheme for the kids pickers: usedKidsTaskN belongs to pickKidsTaskN and is trimmed
         * to 10 entries by that picker alone.
         */
        var usedKidsTaskOneIndexes = ArrayList<Int>()
        var usedKidsTaskTwoIndexes = ArrayList<Int>()
        var usedKidsTaskThreeIndexes = ArrayList<Int>()
        var usedKidsTaskFourIndexes = ArrayList<Int>()
        var usedKidsTaskFiveIndexes = ArrayList<Int>()
        var usedKidsTaskSixIndexes = ArrayList<Int>()
        var usedKidsTaskSevenIndexes = ArrayList<Int>()
        var usedKidsTaskEightIndexes = ArrayList<Int>()
        var usedKidsTaskNineIndexes = ArrayList<Int>()
        var usedKidsTaskTenIndexes = ArrayList<Int>()
        var usedKidsTaskElevenIndexes = ArrayList<Int>()
        var usedKidsTaskTwelveIndexes = ArrayList<Int>()

        /**
         * Replaces whatever DialogHolder holds with a UserFeedbackDialog that has a store button
         * wired to OpenStoreAction and a cancel label. With withBigDiff false, only the purchase2
         * text goes into the first of the two message arguments and the second gets null. With
         * true, purchase1 and purchase2 are joined into the second argument and the first gets
         * null.
         */
        @JvmStatic
        fun showPurchaseDialog(ctx: Context,
                                       withBigDiff: Boolean) {
            // Runs first, so that a dialog already shown is dismissed before DialogHolder.feedback
            // is overwritten below.
            DialogHolder.dismissAndClear()
            var infoMsg = ""
            if (!withBigDiff) {
                infoMsg = ctx.getText(R.string.purchase2).toString()
            } else {
                // getText returns a CharSequence; String plus CharSequence calls toString on it,
                // so the joined message is plain text and any styling in the purchase2 resource is
                // lost.
                infoMsg = ctx.getText(R.string.purchase1).toString() +
                        ctx.getText(R.string.purchase2)
            }

            val storeAction = OpenStoreAction(ctx)

            DialogHolder.feedback = UserFeedbackDialog(ctx,
                    R.drawable.lock_one,
                    if (withBigDiff) null else infoMsg,
                    if (withBigDiff) infoMsg else null,
                    false,
                    null,
                    ctx.getString(R.string.visitStore),
                    storeAction,
                    ctx.getText(R.string.cancel).toString(),
                    null,
                    null,
                    null,
                    false,
                    false)

            // Shows DialogHolder.dialog only when it is non-null; if it is null the method ends
            // without showing anything.
            DialogHolder.dialog?.let {
                it.show()
            }
        }

        /**
         * Appends every sum of two operands from 0 to 20, which gives 21 × 21 = 441 tasks: 0 + 0
         * expects 0 first and 20 + 20 expects 40 last. Each call appends, so a second call without
         * clearing doubles the entries, and countTasks then no longer matches the total that
         * loadAllTasks checks.
         */
        fun loadSumTableTwenty() {

            for (i in 0..20) {
                for (j in 0..20) {
                    addExpression(i, " + ", j, sumKidsTwentyQuestions)
                    sumKidsTwentyAnswers.add(i + j)
                }
            }
        }

        /**
         * Builds kids tasks that combine a number with a division i / j, for i in 1..10 and each j
         * from 2 to 10 that divides i, so every quotient is whole. Answers follow the usual order
         * of operations, with division first. For i = 6 and j = 3 (calc 2): i + i / j expects 8, i
         * - i / j expects 4, i / j + i expects 8, 9 + 6 / 3 expects 11, 9 - 6 / 3 expects 7, and 6
         * / 3 + 9 expects 11.
         */
        fun loadMixedTasksTwo() {
            for (i in 1..10) {
                for (j in 2..10) {
                    if (i % j == 0) {
                        mixedKidsTwoQuestions.add(formatExpression(i, " + ", i, " / ", j))
                        // calc is exact because i % j == 0 was checked just above, so the integer
                        // division drops no remainder.
                        var calc = (i / j)
                        mixedKidsTwoAnswers.add(i + calc)

                        // A subtraction variant is added only when its answer is above 0, which
                        // keeps the kids answers positive; the later guarded variants follow the
                        // same rule.
                        if (i - calc > 0) {
                            mixedKidsTwoQuestions.add(formatExpression(i, " - ", i, " / ", j))
                            mixedKidsTwoAnswers.add(i - calc)
                        }

                        mixedKidsTwoQuestions.add(formatExpression(i, " / ", j, " + ", i))
                        mixedKidsTwoAnswers.add(i + calc)

                        if (calc - i > 0) {
                            mixedKidsTwoQuestions.add(formatExpression(i, " / ", j, " - ", i))
                            mixedKidsTwoAnswers.add(calc - i)
                        }

                        // Built by direct concatenation instead of formatExpression, with i + j as
                        // the first operand; for i = 6 and j = 3 the text reads 9 + 6 / 3.
                        mixedKidsTwoQuestions.add((i + j).toString() + " + " + i + " / " + j)
                        mixedKidsTwoAnswers.add((i + j) + calc)

                        if ((i + j) - calc > 0) {
                            mixedKidsTwoQuestions.add(formatExpression(i+j, " - ", i, " / ", j))
                            mixedKidsTwoAnswers.add((i + j) - calc)
                        }

                        mixedKidsTwoQuestions.add(formatExpression(i, " / ", j, " + ", i+j))
                        mixedKidsTwoAnswers.add((i + j) + calc)

                        if (calc - (i + j) > 0) {
                            mixedKidsTwoQuestions.add(formatExpression(i, " / ", j, " - ", i+j))
                            mixedKidsTwoAnswers.add(calc - (i + j))
                        }
                    }
                }
            }

        }

        /**
         * Fills the divisionKidsTwenty lists. j = 1 and j = i are
         * included when i <= 10, so "7 / 1" and "7 / 7" appear. "18 / 6" expects 3.
         */
        fun loadDivisionTasksTwenty() {
            for (i in 20 downTo 1) {
                for (j in 1..10) {

                    // i counts down, so the list starts with 20 / 1, 20 / 2, 20 / 4, 20 / 5 and 20
                    // / 10 and ends with 1 / 1.
                    if (i % j == 0) {
                        addExpression(i, " / ", j, divisionKidsTwentyQuestions)
                        divisionKidsTwentyAnswers.add((i / j))
                    }
                }
            }
        }

        /**
         * Works like loadMixedTasksTwo but for i in 1..20 and a divisor j from 2 to 20 with i !=
         * j, and it adds variants that use 3 * i as the other operand. The i != j test drops
         * quotient 1. A prime i has no such divisor, and neither does 1, so i = 4 with j = 2 is
         * the first pair that adds anything. For i = 12 and j = 4 (calc 3): 12 + 12 / 4 expects
         * 15, 36 + 12 / 4 expects 39, 12 - 12 / 4 expects 9, and 36 - 12 / 4 expects 33.
         */
        fun loadMixedTasksThirty() {
            for (i in 1..20) {
                for (j in 2..20) {
                    if (i % j == 0 && i != j) {
                        mixedKidsThirtyQuestions.add(formatExpression(i, " + ", i, " / ", j))
                        // Exact for the same reason as in loadMixedTasksTwo: j divides i, so calc
                        // is a whole quotient of at least 2.
                        var calc = (i / j)
                        mixedKidsThirtyAnswers.add(i + calc)

                        mixedKidsThirtyQuestions.add((i * 3).toString() + " + " + i + " / " + j)
                        mixedKidsThirtyAnswers.add(((i * 3) + calc))


                        // One check covers both subtraction variants. Because 3 * i - calc is
                        // larger than i - calc, the tripled form is positive whenever the plain
                        // one is.
                        if (i - calc > 0) {
                            mixedKidsThirtyQuestions.add(formatExpression(i, " - ", i, " / ", j))
                            mixedKidsThirtyAnswers.add(i - calc)

                            mixedKidsThirtyQuestions.add(formatExpression((i*3), " - ", i, " / ", j))
                            mixedKidsThirtyAnswers.add((i * 3) - calc)
                        }

                        mixedKidsThirtyQuestions.add(formatExpression(i, " / ", j, " + ", i))
                        mixedKidsThirtyAnswers.add(i + calc)

                        mixedKidsThirtyQuestions.add(formatExpression(i, " / ", j, " + ", (i*3)))
                        mixedKidsThirtyAnswers.add((i * 3) + calc)

                        if (calc - i > 0) {
                            mixedKidsThirtyQuestions.add(formatExpression(i, " / ", j, " - ", i))
                            mixedKidsThirtyAnswers.add(calc - i)
                        }


                        // Concatenated with i + j first; for i = 12 and j = 4 the text is 16 + 12
                        // / 4, expecting 19. The next pair uses 3 * i + j, which gives 40 + 12 / 4
                        // expecting 43. That tripled form has no subtraction partner.
                        mixedKidsThirtyQuestions.add((i + j).toString() + " + " + i + " / " + j)
                        mixedKidsThirtyAnswers.add(((i + j) + calc))

                        mixedKidsThirtyQuestions.add(((i*3) + j).toString() + " + " + i + " / " + j)
                        mixedKidsThirtyAnswers.add((((i*3) + j) + calc))

                        if ((i + j) - calc > 0) {
                            mixedKidsThirtyQuestions.add(formatExpression(i+j, " - ", i, " / ", j))
                            mixedKidsThirtyAnswers.add((i + j) - calc)
                        }

                        mixedKidsThirtyQuestions.add(formatExpression(i, " / ", j, " + ", i+j))
                        mixedKidsThirtyAnswers.add((i + j) + calc)

                        if (calc - (i + j) > 0) {
                            mixedKidsThirtyQuestions.add(formatExpression(i, " / ", j, " - ", i+j))
                            mixedKidsThirtyAnswers.add(calc - (i + j))
                        }
                    }
                }
            }
        }

        /**
         * Fills powerSumQuestions in three bands. Each band adds a bare power plus variants that
         * add or subtract a small term. Band one is i = 3..10 with exponent 5, band two is i =
         * 11..16 with exponents 2 and 3, and band three is i = 17..50 squared. That makes 8 × 5 +
         * 12 × 4 + 34 × 5 = 258 tasks. Double pow returns the exact value when both arguments are
         * integers and the result fits a double, so truncating to Int loses nothing here.
         */
        fun loadPowerTasks() {
            for (i in 3..10) {
                for (j in 5..5) {
                    addExpression(i, "^", j, powerSumQuestions)
                    // For i = 3 the bare power 3^5 expects 243; the largest in this band is 10^5 =
                    // 100000.
                    powerSumAnswers.add(i.toDouble().pow(j).toInt())

                    // calc is reassigned between variants: i * j (15 for i = 3) for the first
                    // addition and subtraction, and i + j (8) for the second. The order of these
                    // assignments therefore decides which term each question shows.
                    var calc = i * j
                    addBuilderValue(StringBuilder().append(i).append("^").append(j).append(" + "), calc, powerSumQuestions)
                    addSum(i.toDouble().pow(j).toInt(), calc, powerSumAnswers)

                    calc = i + j

                    addBuilderValue(StringBuilder().append(i).append("^").append(j).append(" + "), calc, powerSumQuestions)
                    addSum(i.toDouble().pow(j).toInt(), calc, powerSumAnswers)

                    calc = i * j

                    powerSumQuestions.add(formatExpression(i, "^", j, " - ", calc))
                    addDifference(i.toDouble().pow(j).toInt(), calc, powerSumAnswers)

                    calc = i + j

                    powerSumQuestions.add(formatExpression(i, "^", j, " - ", calc))
                    // Computed inline: 3^5 - 8 expects 243 - 8 = 235.
                    powerSumAnswers.add(i.toDouble().pow(j).toInt() - calc)
                }
            }

            // Band two: for i = 12 and j = 2 the bare power expects 144, and the last variant,
            // 12^2 - 24, expects 120 (computed inline). Only the i * j term gets a subtraction
            // variant in this band, so each pair adds four tasks.
            for (i in 11..16) {
                for (j in 2..3) {
                    addExpression(i, "^", j, powerSumQuestions)
                    powerSumAnswers.add(i.toDouble().pow(j).toInt())

                    var calc = i * j

                    addBuilderValue(StringBuilder().append(i).append("^").append(j).append(" + "), calc, powerSumQuestions)
                    addSum(i.toDouble().pow(j).toInt(), calc, powerSumAnswers)

                    calc = i + j

                    addBuilderValue(StringBuilder().append(i).append("^").append(j).append(" + "), calc, powerSumQuestions)
                    addSum(i.toDouble().pow(j).toInt(), calc, powerSumAnswers)

                    calc = i * j

                    powerSumQuestions.add(formatExpression(i, "^", j, " - ", calc))
                    powerSumAnswers.add(i.toDouble().pow(j).toInt() - calc)
                }
            }

            // Band three uses squares only. For i = 20, calc starts at 2 * i = 40, giving 20^2 +
            // 40 and 20^2 - 40. It then becomes 3 * i = 60 for two tasks that put the power
            // second.
            for (i in 17..50) {
                for (j in 2..2) {
                    addExpression(i, "^", j, powerSumQuestions)
                    powerSumAnswers.add(i.toDouble().pow(j).toInt())

                    var calc = i * j

                    addBuilderValue(StringBuilder().append(i).append("^").append(j).append(" + "), calc, powerSumQuestions)
                    addSum(i.toDouble().pow(j).toInt(), calc, powerSumAnswers)

                    powerSumQuestions.add(formatExpression(i, "^", j, " - ", calc))
                    addDifference(i.toDouble().pow(j).toInt(), calc, powerSumAnswers)

                    calc = i * 3

                    // The text puts the term first, as in 60 + 20^2. The answer helper still
                    // receives the power first, which makes no difference for a sum.
                    powerSumQuestions.add((calc).toString() + " + " + i + "^" + j)
                    addSum(i.toDouble().pow(j).toInt(), calc, powerSumAnswers)

                    powerSumQuestions.add(formatExpression(calc, " - ", i, "^", j))
                    // Computed inline: 60 - 20^2 expects 60 - 400 = -340, so this band also has
                    // negative answers.
                    powerSumAnswers.add(calc - i.toDouble().pow(j).toInt())
                }
            }
        }

        /**
         * Fills largeDivisionQuestions with two kinds of task. The first kind is exact divisions
         * of 500..1499 by 2..150 with a quotient of at most 20, each in four sign variants. The
         * second kind is additions and subtractions of the form i ± j * w. Both kinds share one
         * list, so pickTaskTwelve can draw either.
         */
        fun loadLargeDivisionTasks() {
            for (i in 500..1499) {
                for (j in 2..150) {
                    // j < i always holds here because j stops at 150. The quotient cap of 20 keeps
                    // only divisors of at least i / 20: 600 / 30 = 20 is kept and 600 / 25 = 24 is
                    // not.
                    if (j < i && i % j == 0) {
                        var result = i / j
                        if (result <= 20) {
                            addExpression(i, " / ", j, largeDivisionQuestions)
                            largeDivisionAnswers.add(result)

                            // Kotlin integer division of exact multiples follows the signs: -600 /
                            // 30 = -20, 600 / -30 = -20 and -600 / -30 = 20, matching the four
                            // texts.
                            largeDivisionQuestions.add("-" + i + " / " + j)
                            largeDivisionAnswers.add(-i / j)

                            addExpression(i, " / -", j, largeDivisionQuestions)
                            largeDivisionAnswers.add(i / -j)

                            largeDivisionQuestions.add("-" + i + " / -" + j)
                            largeDivisionAnswers.add(-i / -j)
                        }
                    }
                }
            }

            // i runs 140, 157, 174, … and j runs 300, 311, 322, …; w skips 1, which leaves nine
            // multipliers: 0 and 2 through 9.
            for (i in 140..2000 step 17) {
                for (j in 300..2000 step 11) {
                    for (w in 0..9) {
                        if (w == 1) continue

                        // The break leaves only the w loop. But i * j does not depend on w, so a
                        // pair over 73000 adds nothing, and every larger j for the same i breaks
                        // at once as well. Only i up to 242 yields tasks, since 242 * 300 = 72600
                        // passes while 259 * 300 = 77700 does not.
                        if (i*j > 73000) break

                        // For i = 140, j = 300 and w = 2 the tasks are 140 + 300 * 2 and 140 - 300
                        // * 2. With w = 0 the multiplication cancels j, so the answers reduce to
                        // 140.
                        largeDivisionQuestions.add(formatExpression(i, " + ", j, " * ", w))
                        addSum(i, j * w, largeDivisionAnswers)

                        largeDivisionQuestions.add(formatExpression(i, " - ", j, " * ", w))
                        addDifference(i, j * w, largeDivisionAnswers)
                    }
                }
            }
        }

        /**
         * Picks a task from subtractionKidsTwenty into MathsPyramidKids.currentTaskText and
         * expectedResult. When b is true, a draw below 0.1 hands the pick to pickKidsTaskSeven and
         * a draw above 0.9 to pickKidsTaskNine. Both are called with false, so they use their own
         * lists and cannot hand off again. With b true that is about 10 % each way and 80 % here;
         * with b false this list is always used.
         */
        @JvmStatic
        fun pickKidsTaskEight(b: Boolean) {
            Log.d("Sam", "getting KIDS TASK 8")
            val second = Math.random()
            if (b && second < 0.1) {
                pickKidsTaskSeven(false)
            } else if (b && second > 0.9) {
                pickKidsTaskNine(false)
            } else {
                // Keeps the tracker at 10 entries or fewer. The oldest entry is dropped before the
                // draw, so the new index avoids the last 9 picks. An index picked now cannot
                // return within the next 9 picks that this method makes from its own list;
                // hand-offs to a neighbour use the neighbour's tracker.
                if (usedKidsTaskEightIndexes.size >= 10) {
                    usedKidsTaskEightIndexes.removeAt(0)
                }

                var selectedIndex: Int
                // Rejection sampling: Math.random() times the size, truncated, lies in 0 until
                // size. The loop ends only if the list has more entries than the up to 9 excluded
                // indexes. On an empty list the index is 0 and get throws, so loadAllTasks must
                // have run first.
                while (true) {
                    selectedIndex = (Math.random() * subtractionKidsTwentyQuestions.size.toDouble()).toInt()
                    if (!usedKidsTaskEightIndexes.contains(selectedIndex)) break
                }
                usedKidsTaskEightIndexes.add(selectedIndex)

                MathsPyramidKids.currentTaskText = subtractionKidsTwentyQuestions.get(selectedIndex)
                // The Int answer is widened to Long for expectedResult; the text and the answer
                // come from the same index.
                MathsPyramidKids.expectedResult = subtractionKidsTwentyAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Same scheme as pickKidsTaskEight on the mixedKidsTwenty pair, handing off to
         * pickKidsTaskTen below or pickKidsTaskTwelve above.
         */
        @JvmStatic
        fun pickKidsTaskEleven(b: Boolean) {
            Log.d("Sam", "getting KIDS TASK 11")
            val second = Math.random()
            if (b && second < 0.1) {
                pickKidsTaskTen(false)
            } else if (b && second > 0.9) {
                pickKidsTaskTwelve(false)
            } else {
                if (usedKidsTaskElevenIndexes.size >= 10) {
                    usedKidsTaskElevenIndexes.removeAt(0)
                }

                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * mixedKidsTwentyQuestions.size.toDouble()).toInt()
                    if (!usedKidsTaskElevenIndexes.contains(selectedIndex)) break
                }
                usedKidsTaskElevenIndexes.add(selectedIndex)
                MathsPyramidKids.currentTaskText = mixedKidsTwentyQuestions.get(selectedIndex)
                MathsPyramidKids.expectedResult = mixedKidsTwentyAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Same scheme on mixedKids. The lower hand-off calls pickKidsTaskFour, which takes no flag
         * and may pass the pick on to pickKidsTaskThree. From here a pick can therefore land two
         * levels down.
         */
        @JvmStatic
        fun pickKidsTaskFive(b: Boolean) {
            Log.d("Sam", "getting KIDS TASK 5")
            val second = Math.random()
            if (b && second < 0.1) {
                pickKidsTaskFour()
            } else if (b && second > 0.9) {
                pickKidsTaskSix(false)
            } else {
                if (usedKidsTaskFiveIndexes.size >= 10) {
                    usedKidsTaskFiveIndexes.removeAt(0)
                }

                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * mixedKidsQuestions.size.toDouble()).toInt()
                    if (!usedKidsTaskFiveIndexes.contains(selectedIndex)) break
                }
                usedKidsTaskFiveIndexes.add(selectedIndex)
                MathsPyramidKids.currentTaskText = mixedKidsQuestions.get(selectedIndex)
                MathsPyramidKids.expectedResult = mixedKidsAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Has no flag. On every call, a draw below 0.4 sends the pick to pickKidsTaskThree(false),
         * and there is no upward hand-off. Otherwise it uses divisionKids, which holds 17 tasks,
         * so after the trim the draw loop always has at least 8 free indexes.
         */
        @JvmStatic
        fun pickKidsTaskFour() {
            Log.d("Sam", "getting KIDS TASK 4")
            if (Math.random() < 0.4) {
                pickKidsTaskThree(false)
            } else {
                if (usedKidsTaskFourIndexes.size >= 10) {
                    usedKidsTaskFourIndexes.removeAt(0)
                }

                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * divisionKidsQuestions.size.toDouble()).toInt()
                    if (!usedKidsTaskFourIndexes.contains(selectedIndex)) break
                }
                usedKidsTaskFourIndexes.add(selectedIndex)
                MathsPyramidKids.currentTaskText = divisionKidsQuestions.get(selectedIndex)
                MathsPyramidKids.expectedResult = divisionKidsAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Same scheme on multiplicationKidsTen, handing off to pickKidsTaskEight below or
         * pickKidsTaskTen above.
         */
        @JvmStatic
        fun pickKidsTaskNine(b: Boolean) {
            Log.d("Sam", "getting KIDS TASK 9")
            val second = Math.random()
            if (b && second < 0.1) {
                pickKidsTaskEight(false)
            } else if (b && second > 0.9) {
                pickKidsTaskTen(false)
            } else {
                if (usedKidsTaskNineIndexes.size >= 10) {
                    usedKidsTaskNineIndexes.removeAt(0)
                }

                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * multiplicationKidsTenQuestions.size.toDouble()).toInt()
                    if (!usedKidsTaskNineIndexes.contains(selectedIndex)) break
                }
                usedKidsTaskNineIndexes.add(selectedIndex)
                MathsPyramidKids.currentTaskText = multiplicationKidsTenQuestions.get(selectedIndex)
                MathsPyramidKids.expectedResult = multiplicationKidsTenAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Lowest kids level, so there is only an upward hand-off: with b true, a draw above 0.9
         * goes to pickKidsTaskTwo. Otherwise sumKids is used. The CHANCE log line runs after the
         * hand-off has already set the task.
         */
        @JvmStatic
        fun pickKidsTaskOne(b: Boolean) {
            Log.d("Sam", "getting KIDS TASK 1")
            val second = Math.random()
            if (b && second > 0.9) {
                pickKidsTaskTwo(false)
                Log.d("Sam", "CHANCE")
            } else {
                if (usedKidsTaskOneIndexes.size >= 10) {
                    usedKidsTaskOneIndexes.removeAt(0)
                }

                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * sumKidsQuestions.size.toDouble()).toInt()
                    if (!usedKidsTaskOneIndexes.contains(selectedIndex)) break
                }
                usedKidsTaskOneIndexes.add(selectedIndex)
                MathsPyramidKids.currentTaskText = sumKidsQuestions.get(selectedIndex)
                MathsPyramidKids.expectedResult = sumKidsAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Same scheme on sumKidsTwenty, handing off to pickKidsTaskSix below or pickKidsTaskEight
         * above.
         */
        @JvmStatic
        fun pickKidsTaskSeven(b: Boolean) {
            Log.d("Sam", "getting KIDS TASK 7")
            val second = Math.random()
            if (b && second < 0.1) {
                pickKidsTaskSix(false)
            } else if (b && second > 0.9) {
                pickKidsTaskEight(false)
            } else {
                if (usedKidsTaskSevenIndexes.size >= 10) {
                    usedKidsTaskSevenIndexes.removeAt(0)
                }

                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * sumKidsTwentyQuestions.size.toDouble()).toInt()
                    if (!usedKidsTaskSevenIndexes.contains(selectedIndex)) break
                }
                usedKidsTaskSevenIndexes.add(selectedIndex)

                MathsPyramidKids.currentTaskText = sumKidsTwentyQuestions.get(selectedIndex)
                MathsPyramidKids.expectedResult = sumKidsTwentyAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Same scheme on mixedKidsTwo, handing off to pickKidsTaskFive below or pickKidsTaskSeven
         * above.
         */
        @JvmStatic
        fun pickKidsTaskSix(b: Boolean) {
            Log.d("Sam", "getting KIDS TASK 6")
            val second = Math.random()
            if (b && second < 0.1) {
                pickKidsTaskFive(false)
            } else if (b && second > 0.9) {
                pickKidsTaskSeven(false)
            } else {
                if (usedKidsTaskSixIndexes.size >= 10) {
                    usedKidsTaskSixIndexes.removeAt(0)
                }

                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * mixedKidsTwoQuestions.size.toDouble()).toInt()
                    if (!usedKidsTaskSixIndexes.contains(selectedIndex)) break
                }
                usedKidsTaskSixIndexes.add(selectedIndex)
                MathsPyramidKids.currentTaskText = mixedKidsTwoQuestions.get(selectedIndex)
                MathsPyramidKids.expectedResult = mixedKidsTwoAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Same scheme on divisionKidsTwenty, handing off to pickKidsTaskNine below or
         * pickKidsTaskEleven above.
         */
        @JvmStatic
        fun pickKidsTaskTen(b: Boolean) {
            Log.d("Sam", "getting KIDS TASK 10")
            val second = Math.random()
            if (b && second < 0.1) {
                pickKidsTaskNine(false)
            } else if (b && second > 0.9) {
                pickKidsTaskEleven(false)
            } else {
                if (usedKidsTaskTenIndexes.size >= 10) {
                    usedKidsTaskTenIndexes.removeAt(0)
                }

                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * divisionKidsTwentyQuestions.size.toDouble()).toInt()
                    if (!usedKidsTaskTenIndexes.contains(selectedIndex)) break
                }
                usedKidsTaskTenIndexes.add(selectedIndex)
                MathsPyramidKids.currentTaskText = divisionKidsTwentyQuestions.get(selectedIndex)
                MathsPyramidKids.expectedResult = divisionKidsTwentyAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Same scheme on multiplicationKids. The upward hand-off calls pickKidsTaskFour, which
         * sends the pick back to pickKidsTaskThree(false) with probability 0.4. In that case the
         * final task still comes from multiplicationKids, through this method's own tracker.
         */
        @JvmStatic
        fun pickKidsTaskThree(b: Boolean) {
            Log.d("Sam", "getting KIDS TASK 3")
            val second = Math.random()
            if (b && second < 0.1) {
                pickKidsTaskTwo(false)
            } else if (b && second > 0.9) { pickKidsTaskFour() } else {
                if (usedKidsTaskThreeIndexes.size >= 10) {
                    usedKidsTaskThreeIndexes.removeAt(0)
                }

                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * multiplicationKidsQuestions.size.toDouble()).toInt()
                    if (!usedKidsTaskThreeIndexes.contains(selectedIndex)) break
                }
                usedKidsTaskThreeIndexes.add(selectedIndex)
                MathsPyramidKids.currentTaskText = multiplicationKidsQuestions.get(selectedIndex)
                MathsPyramidKids.expectedResult = multiplicationKidsAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Highest kids level, so there is only a downward hand-off: with b true, a draw below 0.1
         * goes to pickKidsTaskEleven. Otherwise mixedKidsThirty is used.
         */
        @JvmStatic
        fun pickKidsTaskTwelve(b: Boolean) {
            Log.d("Sam", "getting KIDS TASK 12")
            val second = Math.random()
            if (b && second < 0.1) {
                pickKidsTaskEleven(false)
            } else {
                if (usedKidsTaskTwelveIndexes.size >= 10) {
                    usedKidsTaskTwelveIndexes.removeAt(0)
                }

                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * mixedKidsThirtyQuestions.size.toDouble()).toInt()
                    if (!usedKidsTaskTwelveIndexes.contains(selectedIndex)) break
                }
                usedKidsTaskTwelveIndexes.add(selectedIndex)
                MathsPyramidKids.currentTaskText = mixedKidsThirtyQuestions.get(selectedIndex)
                MathsPyramidKids.expectedResult = mixedKidsThirtyAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Same scheme on subtractionKids, handing off to pickKidsTaskOne below or
         * pickKidsTaskThree above. That list holds 66 tasks, all with results from 0 to 10.
         */
        @JvmStatic
        fun pickKidsTaskTwo(b: Boolean) {
            Log.d("Sam", "getting KIDS TASK 2")
            val second = Math.random()
            if (b && second < 0.1) {
                pickKidsTaskOne(false)
            } else if (b && second > 0.9) {
                pickKidsTaskThree(false)
            } else {
                if (usedKidsTaskTwoIndexes.size >= 10) {
                    usedKidsTaskTwoIndexes.removeAt(0)
                }

                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * subtractionKidsQuestions.size.toDouble()).toInt()
                    if (!usedKidsTaskTwoIndexes.contains(selectedIndex)) break
                }
                usedKidsTaskTwoIndexes.add(selectedIndex)
                MathsPyramidKids.currentTaskText = subtractionKidsQuestions.get(selectedIndex)
                MathsPyramidKids.expectedResult = subtractionKidsAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Normal-game counterpart of the kids pickers. It writes MathsPyramid.currentTask and
         * currentResult from the mixed pair, and with b true it hands off to pickTaskSeven below
         * 0.1 or pickTaskNine above 0.9. Its tracker follows the same 10-entry rule.
         */
        @JvmStatic
        fun pickTaskEight(b: Boolean) {
            Log.d("Sam", "getting TASK 8")
            val second = Math.random()
            if (b && second < 0.1) {
                pickTaskSeven(false)
            } else if (b && second > 0.9) {
                pickTaskNine(false)
            } else {
                if (usedTaskEightIndexes.size >= 10) {
                    usedTaskEightIndexes.removeAt(0)
                }

                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * mixedQuestions.size.toDouble()).toInt()
                    if (!usedTaskEightIndexes.contains(selectedIndex)) break
                }
                usedTaskEightIndexes.add(selectedIndex)
                MathsPyramid.currentTask = mixedQuestions.get(selectedIndex)
                MathsPyramid.currentResult = mixedAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Same scheme on the root pair, handing off to pickTaskTen below or pickTaskTwelve above.
         */
        @JvmStatic
        fun pickTaskEleven(b: Boolean) {
            Log.d("Sam", "getting TASK 11")
            val second = Math.random()
            if (b && second < 0.1) {
                pickTaskTen(false)
            } else if (b && second > 0.9) {
                pickTaskTwelve(false)
            } else {
                if (usedTaskElevenIndexes.size >= 10) {
                    usedTaskElevenIndexes.removeAt(0)
                }

                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * rootQuestions.size.toDouble()).toInt()
                    if (!usedTaskElevenIndexes.contains(selectedIndex)) break
                }
                usedTaskElevenIndexes.add(selectedIndex)

                MathsPyramid.currentTask = rootQuestions.get(selectedIndex)
                MathsPyramid.currentResult = rootAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Same scheme on multiplyTable, handing off to pickTaskFour below or pickTaskSix above.
         */
        @JvmStatic
        fun pickTaskFive(b: Boolean) {
            Log.d("Sam", "getting TASK 5")
            val second = Math.random()
            if (b && second < 0.1) {
                pickTaskFour(false)
            } else if (b && second > 0.9) {
                pickTaskSix(false)
            } else {
                if (usedTaskFiveIndexes.size >= 10) {
                    usedTaskFiveIndexes.removeAt(0)
                }

                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * multiplyTableQuestions.size.toDouble()).toInt()
                    if (!usedTaskFiveIndexes.contains(selectedIndex)) break
                }
                usedTaskFiveIndexes.add(selectedIndex)
                MathsPyramid.currentTask = multiplyTableQuestions.get(selectedIndex)
                MathsPyramid.currentResult = multiplyTableAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Same scheme on multiply, handing off to pickTaskThree below or pickTaskFive above.
         */
        @JvmStatic
        fun pickTaskFour(b: Boolean) {
            Log.d("Sam", "getting TASK 4")
            val second = Math.random()
            if (b && second < 0.1) {
                pickTaskThree(false)
            } else if (b && second > 0.9) {
                pickTaskFive(false)
            } else {
                if (usedTaskFourIndexes.size >= 10) {
                    usedTaskFourIndexes.removeAt(0)
                }

                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * multiplyQuestions.size.toDouble()).toInt()
                    if (!usedTaskFourIndexes.contains(selectedIndex)) break
                }
                usedTaskFourIndexes.add(selectedIndex)

                MathsPyramid.currentTask = multiplyQuestions.get(selectedIndex)
                MathsPyramid.currentResult = multiplyAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Same scheme on mixedLarge, handing off to pickTaskEight below or pickTaskTen above.
         */
        @JvmStatic
        fun pickTaskNine(b: Boolean) {
            Log.d("Sam", "getting TASK 9")
            val second = Math.random()
            if (b && second < 0.1) {
                pickTaskEight(false)
            } else if (b && second > 0.9) {
                pickTaskTen(false)
            } else {
                if (usedTaskNineIndexes.size >= 10) {
                    usedTaskNineIndexes.removeAt(0)
                }
                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * mixedLargeQuestions.size.toDouble()).toInt()
                    if (!usedTaskNineIndexes.contains(selectedIndex)) break
                }
                usedTaskNineIndexes.add(selectedIndex)
                MathsPyramid.currentTask = mixedLargeQuestions.get(selectedIndex)
                MathsPyramid.currentResult = mixedLargeAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Lowest normal level. Because && short-circuits, Math.random() is drawn only when b is
         * true, and above 0.9 the pick goes to pickTaskTwo(false). There is no downward hand-off.
         * Otherwise sumOneDigit is used.
         */
        @JvmStatic
        fun pickTaskOne(b: Boolean) {
            Log.d("Sam", "getting TASK 1")
            if (b && Math.random() > 0.9) {
                pickTaskTwo(false)
                Log.d("Sam", "CHANCE")
            } else {
                if (usedTaskOneIndexes.size >= 10) {
                    usedTaskOneIndexes.removeAt(0)
                }

                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * sumOneDigitQuestions.size.toDouble()).toInt()
                    if (!usedTaskOneIndexes.contains(selectedIndex)) break
                }
                usedTaskOneIndexes.add(selectedIndex)

                MathsPyramid.currentTask = sumOneDigitQuestions.get(selectedIndex)
                MathsPyramid.currentResult = sumOneDigitAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Same scheme on threeTerm, handing off to pickTaskSix below or pickTaskEight above.
         */
        @JvmStatic
        fun pickTaskSeven(b: Boolean) {
            Log.d("Sam", "getting TASK 7")
            val second = Math.random()
            if (b && second < 0.1) {
                pickTaskSix(false)
            } else if (b && second > 0.9) {
                pickTaskEight(false)
            } else {
                if (usedTaskSevenIndexes.size >= 10) {
                    usedTaskSevenIndexes.removeAt(0)
                }

                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * threeTermQuestions.size.toDouble()).toInt()
                    if (!usedTaskSevenIndexes.contains(selectedIndex)) break
                }
                usedTaskSevenIndexes.add(selectedIndex)
                MathsPyramid.currentTask = threeTermQuestions.get(selectedIndex)
                MathsPyramid.currentResult = threeTermAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Same scheme on division, handing off to pickTaskFive below or pickTaskSeven above.
         */
        @JvmStatic
        fun pickTaskSix(b: Boolean) {
            Log.d("Sam", "getting TASK 6")
            val second = Math.random()
            if (b && second < 0.1) {
                pickTaskFive(false)
            } else if (b && second > 0.9) {
                pickTaskSeven(false)
            } else {
                if (usedTaskSixIndexes.size >= 10) {
                    usedTaskSixIndexes.removeAt(0)
                }

                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * divisionQuestions.size.toDouble()).toInt()
                    if (!usedTaskSixIndexes.contains(selectedIndex)) break
                }
                usedTaskSixIndexes.add(selectedIndex)
                MathsPyramid.currentTask = divisionQuestions.get(selectedIndex)
                MathsPyramid.currentResult = divisionAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Same scheme on power, handing off to pickTaskNine below or pickTaskEleven above.
         */
        @JvmStatic
        fun pickTaskTen(b: Boolean) {
            Log.d("Sam", "getting TASK 10")
            val second = Math.random()
            if (b && second < 0.1) {
                pickTaskNine(false)
            } else if (b && second > 0.9) {
                pickTaskEleven(false)
            } else {
                if (usedTaskTenIndexes.size >= 10) {
                    usedTaskTenIndexes.removeAt(0)
                }

                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * powerQuestions.size.toDouble()).toInt()
                    if (!usedTaskTenIndexes.contains(selectedIndex)) break
                }
                usedTaskTenIndexes.add(selectedIndex)

                MathsPyramid.currentTask = powerQuestions.get(selectedIndex)
                MathsPyramid.currentResult = powerAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Highest normal level, so there is only a downward hand-off: with b true, a draw below
         * 0.1 goes to pickTaskTwelve. Otherwise powerSum, which holds 258 tasks, is used.
         */
        @JvmStatic
        fun pickTaskThirteen(b: Boolean) {
            Log.d("Sam", "getting TASK 13")
            val second = Math.random()
            if (b && second < 0.1) {
                pickTaskTwelve(false)
            } else {
                if (usedTaskThirteenIndexes.size >= 10) {
                    usedTaskThirteenIndexes.removeAt(0)
                }

                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * powerSumQuestions.size.toDouble()).toInt()
                    if (!usedTaskThirteenIndexes.contains(selectedIndex)) break
                }
                usedTaskThirteenIndexes.add(selectedIndex)

                MathsPyramid.currentTask = powerSumQuestions.get(selectedIndex)
                MathsPyramid.currentResult = powerSumAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Same scheme on largeSum, handing off to pickTaskTwo below or pickTaskFour above.
         */
        @JvmStatic
        fun pickTaskThree(b: Boolean) {
            Log.d("Sam", "getting TASK 3")
            val second = Math.random()
            if (b && second < 0.1) {
                pickTaskTwo(false)
            } else if (b && second > 0.9) {
                pickTaskFour(false)
            } else {
                if (usedTaskThreeIndexes.size >= 10) {
                    usedTaskThreeIndexes.removeAt(0)
                }
                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * largeSumQuestions.size.toDouble()).toInt()
                    if (!usedTaskThreeIndexes.contains(selectedIndex)) break
                }
                usedTaskThreeIndexes.add(selectedIndex)

                MathsPyramid.currentTask = largeSumQuestions.get(selectedIndex)
                MathsPyramid.currentResult = largeSumAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Same scheme on largeDivision, which holds both the divisions and the i ± j * w tasks,
         * handing off to pickTaskEleven below or pickTaskThirteen above.
         */
        @JvmStatic
        fun pickTaskTwelve(b: Boolean) {
            Log.d("Sam", "getting TASK 12")
            val second = Math.random()
            if (b && second < 0.1) {
                pickTaskEleven(false)
            } else if (b && second > 0.9) {
                pickTaskThirteen(false)
            } else {
                if (usedTaskTwelveIndexes.size >= 10) {
                    usedTaskTwelveIndexes.removeAt(0)
                }
                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * largeDivisionQuestions.size.toDouble()).toInt()
                    if (!usedTaskTwelveIndexes.contains(selectedIndex)) break
                }
                usedTaskTwelveIndexes.add(selectedIndex)

                MathsPyramid.currentTask = largeDivisionQuestions.get(selectedIndex)
                MathsPyramid.currentResult = largeDivisionAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Same scheme on productSum, which holds the small additions and the subtractions from 9
         * down, handing off to pickTaskOne below or pickTaskThree above.
         */
        @JvmStatic
        fun pickTaskTwo(b: Boolean) {
            Log.d("Sam", "getting TASK 2")
            val second = Math.random()
            if (b && second < 0.1) {
                pickTaskOne(false)
            } else if (b && second > 0.9) {
                pickTaskThree(false)
            } else {
                if (usedTaskTwoIndexes.size >= 10) {
                    usedTaskTwoIndexes.removeAt(0)
                }
                var selectedIndex: Int
                while (true) {
                    selectedIndex = (Math.random() * productSumQuestions.size.toDouble()).toInt()
                    if (!usedTaskTwoIndexes.contains(selectedIndex)) break
                }
                usedTaskTwoIndexes.add(selectedIndex)

                MathsPyramid.currentTask = productSumQuestions.get(selectedIndex)
                MathsPyramid.currentResult = productSumAnswers.get(selectedIndex).toLong()
                return
            }
        }

        /**
         * Appends the 231 subtractions of operands 0..20 whose result is not negative, from 0 - 0
         * up to 20 - 20; answers run from 0 to 20.
         */
        fun loadSubtractionTasks() {
            for (i in 0..20) {
                for (j in 0..20) {
                    if (i - j >= 0) {
                        addExpression(i, " - ", j, subtractionKidsTwentyQuestions)
                        subtractionKidsTwentyAnswers.add(i - j)
                    }
                }
            }
        }

        /**
         * Combines a number with a product i * j for i and j in 1..20, where at least one factor
         * is at most 10, so 11 * 11 through 20 * 20 are left out. Multiplication is done first.
         * For i = 3 and j = 4: 3 + 3 * 4 expects 15, 3 * 4 - 3 expects 9, 7 + 3 * 4 expects 19, 3
         * * 4 + 7 expects 19 and 3 * 4 - 7 expects 5. The forms 3 - 3 * 4 and 7 - 3 * 4 are
         * skipped.
         */
        fun loadMixedTasksTwenty() {
            for (i in 1..20) {
                for (j in 1..20) {
                    if (i <= 10 || j <= 10) {
                        mixedKidsTwentyQuestions.add(formatExpression(i, " + ", i, " * ", j))
                        mixedKidsTwentyAnswers.add(i + (i * j))

                        // Only j = 1 passes, giving i - i * 1 = 0. This is the one subtraction
                        // variant here that allows an answer of 0; the others require a result
                        // above 0.
                        if (i - (i * j) >= 0) {
                            mixedKidsTwentyQuestions.add(formatExpression(i, " - ", i, " * ", j))
                            mixedKidsTwentyAnswers.add(i - (i * j))
                        }

                        mixedKidsTwentyQuestions.add(formatExpression(i, " * ", j, " + ", i))
                        mixedKidsTwentyAnswers.add(i + (i * j))

                        if ((i * j) - i > 0) {
                            mixedKidsTwentyQuestions.add(formatExpression(i, " * ", j, " - ", i))
                            mixedKidsTwentyAnswers.add((i * j) - i)
                        }

                        mixedKidsTwentyQuestions.add((i + j).toString() + " + " + i + " * " + j)
                        mixedKidsTwentyAnswers.add((i + j) + (i * j))

                        // Passes when i or j is 1: for i = 1 and j = 5, 6 - 5 = 1 is kept, while i
                        // = j = 2 gives 0 and is skipped.
                        if ((i + j) - (i * j) > 0) {
                            mixedKidsTwentyQuestions.add(formatExpression(i+j, " - ", i, " * ", j))
                            mixedKidsTwentyAnswers.add((i + j) - (i * j))
                        }

                        mixedKidsTwentyQuestions.add(formatExpression(i, " * ", j, " + ", i+j))
                        mixedKidsTwentyAnswers.add((i + j) + (i * j))

                        if ((i * j) - (i + j) > 0) {
                            mixedKidsTwentyQuestions.add(formatExpression(i, " * ", j, " - ", i+j))
                            mixedKidsTwentyAnswers.add((i * j) - (i + j))
                        }
                    }
                }
            }
        }


        /**
         * The same eight forms as loadMixedTasksTwenty over i and j in 1..10 with no factor
         * filter. These operands also appear in the twenty list, but the two sets are kept in
         * separate list pairs.
         */
        fun loadMixedTasksTen() {
            for (i in 1..10) {
                for (j in 1..10) {
                    mixedKidsQuestions.add(formatExpression(i, " + ", i, " * ", j))
                    mixedKidsAnswers.add(i + (i * j))

                    if (i - (i * j) >= 0) {
                        mixedKidsQuestions.add(formatExpression(i, " - ", i, " * ", j))
                        mixedKidsAnswers.add(i - (i * j))
                    }

                    mixedKidsQuestions.add(formatExpression(i, " * ", j, " + ", i))
                    mixedKidsAnswers.add(i + (i * j))

                    if ((i * j) - i > 0) {
                        mixedKidsQuestions.add(formatExpression(i, " * ", j, " - ", i))
                        mixedKidsAnswers.add((i * j) - i)
                    }

                    mixedKidsQuestions.add((i + j).toString() + " + " + i + " * " + j)
                    mixedKidsAnswers.add((i + j) + (i * j))

                    if ((i + j) - (i * j) > 0) {
                        mixedKidsQuestions.add(formatExpression(i+j, " - ", i, " * ", j))
                        mixedKidsAnswers.add((i + j) - (i * j))
                    }

                    mixedKidsQuestions.add(formatExpression(i, " * ", j, " + ", i + j))
                    mixedKidsAnswers.add((i + j) + (i * j))

                    if ((i * j) - (i + j) > 0) {
                        mixedKidsQuestions.add(formatExpression(i, " * ", j, " - ", i + j))
                        mixedKidsAnswers.add((i * j) - (i + j))
                    }
                }
            }
        }

        /**
         * Divisions of 1..10 by a smaller divisor. j stops below i, so i / i never appears and i =
         * 1 adds nothing. That gives 17 tasks, running from 10 / 1, 10 / 2 and 10 / 5 down to 2 /
         * 1.
         */
        fun loadDivisorTasks() {
            for (i in 10 downTo 1) {
                for (j in 1 until i) {
                    if (i % j == 0) {
                        addExpression(i, " / ", j, divisionKidsQuestions)
                        divisionKidsAnswers.add((i / j))
                    }
                }
            }
        }

        /**
         * Products of 0..20 with at least one factor of at most 10. That is 441 pairs minus the
         * 100 with both factors in 11..20, leaving 341: 20 * 10 = 200 is kept and 11 * 11 is not.
         */
        fun loadMultiplicationTasksTen() {
            for (i in 0..20) {
                for (j in 0..20) {
                    if (i <= 10 || j <= 10) {
                        addExpression(i, " * ", j, multiplicationKidsTenQuestions)
                        addProduct(i, j, multiplicationKidsTenAnswers)
                    }
                }
            }
        }

        /**
         * Logs a per-list breakdown and returns the total question count over all 25 question
         * lists. loadAllTasks compares this total with a fixed number to decide whether to
         * rebuild. Answer lists are not counted, so a question list that has drifted from its
         * answers does not change the result. Each appendSection call receives a list and the
         * label that starts the next section; the last list's size is appended directly.
         */
        fun countTasks(): Long {
            var builder = startBuilder("DB:\n1: ")
            appendSection(sumOneDigitQuestions, builder, "\n2: ")
            appendSection(productSumQuestions, builder, "\n3: ")
            appendSection(largeSumQuestions, builder, "\n4: ")
            appendSection(multiplyQuestions, builder, "\n5: ")
            appendSection(multiplyTableQuestions, builder, "\n6: ")
            appendSection(divisionQuestions, builder, "\n7: ")
            appendSection(threeTermQuestions, builder, "\n8: ")
            appendSection(mixedQuestions, builder, "\n9: ")
            appendSection(mixedLargeQuestions, builder, "\n10: ")
            appendSection(powerQuestions, builder, "\n11: ")
            appendSection(rootQuestions, builder, "\n12: ")
            appendSection(largeDivisionQuestions, builder, "\n13: ")
            appendSection(powerSumQuestions, builder, "\nk1: ")
            appendSection(sumKidsQuestions, builder, "\nk2: ")
            appendSection(subtractionKidsQuestions, builder, "\nk3: ")
            appendSection(multiplicationKidsQuestions, builder, "\nk4: ")
            appendSection(divisionKidsQuestions, builder, "\nk5: ")
            appendSection(mixedKidsQuestions, builder, "\nk6: ")
            appendSection(mixedKidsTwoQuestions, builder, "\nk7: ")
            appendSection(sumKidsTwentyQuestions, builder, "\nk8: ")
            appendSection(subtractionKidsTwentyQuestions, builder, "\nk9: ")
            appendSection(multiplicationKidsTenQuestions, builder, "\nk10: ")
            appendSection(divisionKidsTwentyQuestions, builder, "\nk11: ")
            appendSection(mixedKidsTwentyQuestions, builder, "\nk12: ")
            var qSize = builder.append(mixedKidsThirtyQuestions.size).toString()
            Log.d("Sam", qSize)

            // Summed as Int, then widened to Long only when returned.
            var count = sumOneDigitQuestions.size
            count += productSumQuestions.size
            count += largeSumQuestions.size
            count += multiplyQuestions.size
            count += multiplyTableQuestions.size
            count += divisionQuestions.size
            count += threeTermQuestions.size
            count += mixedQuestions.size
            count += mixedLargeQuestions.size
            count += powerQuestions.size
            count += rootQuestions.size
            count += largeDivisionQuestions.size
            count += powerSumQuestions.size
            count += sumKidsQuestions.size
            count += subtractionKidsQuestions.size
            count += multiplicationKidsQuestions.size
            count += divisionKidsQuestions.size
            count += mixedKidsQuestions.size
            count += mixedKidsTwoQuestions.size
            count += sumKidsTwentyQuestions.size
            count += subtractionKidsTwentyQuestions.size
            count += multiplicationKidsTenQuestions.size
            count += divisionKidsTwentyQuestions.size
            count += mixedKidsTwentyQuestions.size
            count += mixedKidsThirtyQuestions.size
            return count.toLong()
        }
    }

    /**
     * Counts every resume, not only cold starts, in NUMBER_OF_APP_LAUNCHES. It starts the review
     * request once the count has grown by a threshold past APP_LAUNCHES_AT_FIRST_REVIEW_PROMPT: 25
     * while REVIEW_PROMPT_DONE_ONCE is not true, and 35 after that. With no stored base the base
     * reads 0, so the 25th resume is the first due one. This method never updates the base itself;
     * ReviewFlowCallback receives the count.
     */
    override fun onResume() {
        super.onResume()
        // The result is cast to Long, so the stored value under this key has to be a Long;
        // putPreference below is always handed a Long.
        var totalStarts: Long = AppHelper.getPreference(this, "NUMBER_OF_APP_LAUNCHES", 0L) as Long


        totalStarts += 1
        AppHelper.putPreference(this, "NUMBER_OF_APP_LAUNCHES", totalStarts)
        // storedStarts, read back after the write, is the value used for isRatingDue and passed to
        // ReviewFlowCallback.
        var storedStarts: Long = AppHelper.getPreference(this, "NUMBER_OF_APP_LAUNCHES", 0L) as Long
        var launchesOnLastRequest: Long = AppHelper.getPreference(this, "APP_LAUNCHES_AT_FIRST_REVIEW_PROMPT", 0L) as Long


        val limitForRatingPrompt: Long = if (AppHelper.getPreference(this, "REVIEW_PROMPT_DONE_ONCE", false) == true)
            35L
        else
            25L

        // For a base of 25 with the done-once flag set, the next request falls due on resume 60
        // (25 + 35); every resume after that also counts as due until the base changes.
        val isRatingDue: Boolean = storedStarts >= (launchesOnLastRequest + limitForRatingPrompt)


        "In-App-rating is due?" +
                "\nTotal launches = $storedStarts" +
                "\nlaunches on last request = $launchesOnLastRequest" +
                "\nIsDue = $isRatingDue"


        if (isRatingDue) {
            // Falls back to the activity itself when applicationContext is null;
            // ReviewManagerFactory.create receives whichever context results.
            val appContext = applicationContext ?: this
            val manager = ReviewManagerFactory.create(appContext)
            val request = manager.requestReviewFlow()
            // requestReviewFlow completes asynchronously; ReviewFlowCallback gets the manager,
            // this activity and the count once the request task finishes.
            request.addOnCompleteListener(ReviewFlowCallback(manager, this, storedStarts))
        }
    }

    /**
     * Dismisses any dialog this activity opened before, then has AppHelper build a load-game
     * dialog for the kids or normal maths game and shows it, keeping it in currentDialog for
     * onPause. It reads prefs, so it cannot run before onCreate has set that field.
     */
    fun startMathsGame(kidsEdition: Boolean) {
        currentDialog?.dismiss()

        var gameType: ExerciseType = if (kidsEdition)
            ExerciseType.MATHS_KIDS
        else ExerciseType.MATHS

        currentDialog = AppHelper.createLoadGameDialog(this, prefs, gameType).also {
            it.show()
        }
    }

    /**
     * Both are set at the start of onCreate; reading either one earlier throws
     * UninitializedPropertyAccessException. The single editor collects every default below and is
     * committed once.
     */
    lateinit var prefs: SharedPreferences
    lateinit var prefsEditor: SharedPreferences.Editor

    /**
     * The order matters. Preferences and the editor are set up first, and all defaults are written
     * and committed before the listeners are attached. loadAllTasks comes last, on the main
     * thread, so click events queued for that thread cannot be handled until the task lists are
     * filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        prefsEditor = prefs.edit()
        // Replaces the companion-level manager on every create, so a recreated activity gets a new
        // instance built on the application context.
        audioFocus = AudioFocusManager(applicationContext)

        val englishCode = "en"
        val germanCode = "de"

        // Localized prefix for the stored difficulty names; the defaults below append 9/20 for
        // normal maths and 2/16 for kids maths.
        var difficultyFirstPart = getString(R.string.mathsDifficultyShort)
        // Each default is written only when its key is missing, so values already stored are kept.
        // The put type chosen here, putInt or putLong, has to match the getter that later reads
        // the key.
        if (!(prefs.contains("mathsGameSaved"))) {
            prefsEditor.putBoolean("mathsGameSaved", false)
        }
        if (!(prefs.contains("mathsSavedStage"))) {
            prefsEditor.putInt("mathsSavedStage", 0)
        }
        if (!(prefs.contains("mathsSavedTask"))) {
            prefsEditor.putInt("mathsSavedTask", 0)
        }
        if (!(prefs.contains("mathsSavedPoints"))) {
            prefsEditor.putInt("mathsSavedPoints", 0)
        }
        if (!(prefs.contains("mathsSavedDuration"))) {
            prefsEditor.putLong("mathsSavedDuration", 0L)
        }
        if (!(prefs.contains("sessionFails"))) {
            prefsEditor.putInt("sessionFails", 0)
        }
        if (!(prefs.contains("savedCurrentTask"))) {
            prefsEditor.putString("savedCurrentTask", "")
        }
        if (!(prefs.contains("savedCurrentTaskResult"))) {
            prefsEditor.putLong("savedCurrentTaskResult", 0L)
        }
        if (!(prefs.contains("mathsGamesStarted"))) {
            prefsEditor.putLong("mathsGamesStarted", 0L)
        }
        if (!(prefs.contains("mathsGamesFinished"))) {
            prefsEditor.putLong("mathsGamesFinished", 0L)
        }
        if (!(prefs.contains("mathsFails"))) {
            prefsEditor.putLong("mathsFails", 0L)
        }
        if (!(prefs.contains("mathsCorrects"))) {
            prefsEditor.putLong("mathsCorrects", 0L)
        }
        if (!(prefs.contains("mathsTotalDuration"))) {
            prefsEditor.putLong("mathsTotalDuration", 0L)
        }
        // startMuted defaults to true; the checkbox below reads it with the same default.
        if (!(prefs.contains("startMuted"))) {
            prefsEditor.putBoolean("startMuted", true)
        }
        if (!(prefs.contains("mathsSoundOn"))) {
            prefsEditor.putBoolean("mathsSoundOn", false)
        }
        if (!(prefs.contains("mathsNormRoots"))) {
            prefsEditor.putBoolean("mathsNormRoots", false)
        }
        if (!(prefs.contains("mathsNormPowers"))) {
            prefsEditor.putBoolean("mathsNormPowers", false)
        }
        if (!(prefs.contains("mathsNormAllowedErr"))) {
            prefsEditor.putInt("mathsNormAllowedErr", 5)
        }
        if (!(prefs.contains("mathsNormDiff"))) {
            prefsEditor.putString("mathsNormDiff", "$difficultyFirstPart" + "9/20")
        }
        if (!(prefs.contains("normMathsHiScoSoundOn"))) {
            prefsEditor.putBoolean("normMathsHiScoSoundOn", false)
        }


        if (!(prefs.contains("kidsMathsGameSaved"))) {
            prefsEditor.putBoolean("kidsMathsGameSaved", false)
        }
        if (!(prefs.contains("kidsMathsSavedStage"))) {
            prefsEditor.putInt("kidsMathsSavedStage", 0)
        }
        if (!(prefs.contains("kidsMathsSavedTask"))) {
            prefsEditor.putInt("kidsMathsSavedTask", 0)
        }
        if (!(prefs.contains("kidsMathsSavedPoints"))) {
            prefsEditor.putInt("kidsMathsSavedPoints", 0)
        }
        if (!(prefs.contains("kidsMathsSavedDuration"))) {
            prefsEditor.putLong("kidsMathsSavedDuration", 0L)
        }
        if (!(prefs.contains("kidsSessionFails"))) {
            prefsEditor.putInt("kidsSessionFails", 0)
        }
        if (!(prefs.contains("kidsSavedCurrentTask"))) {
            prefsEditor.putString("kidsSavedCurrentTask", "")
        }
        if (!(prefs.contains("kidsSavedCurrentTaskResult"))) {
            prefsEditor.putLong("kidsSavedCurrentTaskResult", 0L)
        }
        if (!(prefs.contains("kidsMathsGamesStarted"))) {
            prefsEditor.putLong("kidsMathsGamesStarted", 0L)
        }
        if (!(prefs.contains("kidsMathsGamesFinished"))) {
            prefsEditor.putLong("kidsMathsGamesFinished", 0L)
        }
        if (!(prefs.contains("kidsMathsFails"))) {
            prefsEditor.putLong("kidsMathsFails", 0L)
        }
        if (!(prefs.contains("kidsMathsCorrects"))) {
            prefsEditor.putLong("kidsMathsCorrects", 0L)
        }
        if (!(prefs.contains("kidsMathsTotalDuration"))) {
            prefsEditor.putLong("kidsMathsTotalDuration", 0L)
        }
        if (!(prefs.contains("kidsStartMuted"))) {
            prefsEditor.putBoolean("kidsStartMuted", true)
        }
        if (!(prefs.contains("kidsMathsSoundOn"))) {
            prefsEditor.putBoolean("kidsMathsSoundOn", false)
        }
        if (!(prefs.contains("mathsKidsAllowedErr"))) {
            prefsEditor.putInt("mathsKidsAllowedErr", 20)
        }
        if (!(prefs.contains("mathsKidsDiff"))) {
            prefsEditor.putString("mathsKidsDiff", "$difficultyFirstPart" + "2/16")
        }
        if (!(prefs.contains("kidsMathsBig"))) {
            prefsEditor.putBoolean("kidsMathsBig", false)
        }
        if (!(prefs.contains("mathsKidsPointBefore"))) {
            prefsEditor.putBoolean("mathsKidsPointBefore", false)
        }
        if (!(prefs.contains("kidsMathsHiScoSoundOn"))) {
            prefsEditor.putBoolean("kidsMathsHiScoSoundOn", false)
        }


        if (!(prefs.contains("soundDifficulty"))) {
            prefsEditor.putInt("soundDifficulty", 1)
        }
        if (!(prefs.contains("soundHiScoSoundOn"))) {
            prefsEditor.putBoolean("soundHiScoSoundOn", false)
        }

        // Konfiguration des Word-Game ;
        if (!(prefs.contains("wordShowAnswerWhenLose"))) {
            prefsEditor.putBoolean("wordShowAnswerWhenLose", false)
        }
        if (!(prefs.contains("wordHiScoSoundOn"))) {
            prefsEditor.putBoolean("wordHiScoSoundOn", false)
        }
        if (!(prefs.contains("wordGameSaved"))) {
            prefsEditor.putBoolean("wordGameSaved", false)
        }
        if (!(prefs.contains("lastWord"))) {
            prefsEditor.putString("lastWord", "")
        }
        if (!(prefs.contains("currentWord"))) {
            prefsEditor.putString("currentWord", "")
        }
        if (!(prefs.contains("wordSoundOn"))) {
            prefsEditor.putBoolean("wordSoundOn", false)
        }

        // Only the language part of the default locale decides: de gets germanCode and every other
        // language gets englishCode. A stored wordLanguage is left unchanged, even if the device
        // language later changes.
        val languageCode = Locale.getDefault().language
        val deviceLanguageIsGerman = languageCode == "de"
        if (!(prefs.contains("wordLanguage"))) {
            if (deviceLanguageIsGerman) {
                prefsEditor.putString("wordLanguage", germanCode)
            } else {
                prefsEditor.putString("wordLanguage", englishCode)
            }
        }

        if (!(prefs.contains("wordDifficulty"))) {
            prefsEditor.putInt("wordDifficulty", 1)
        }

        var diff1: String = getText(R.string.wordDiff1).toString()

        if (!(prefs.contains("wordDifficultyName"))) {
            // The default name is 1/3 followed by the localized wordDiff1 text, matching the
            // wordDifficulty default of 1.
            prefsEditor.putString("wordDifficultyName", "1/3 - $diff1")
        }


        // prefs sees only committed values, not the editor's pending puts. On a first start,
        // mathsNormDiff therefore reads as the empty default and the same name is written a second
        // time. On later starts this restores a name that was stored as empty. The kids name below
        // works the same way.
        val difficultyNameNormMath = prefs.getString("mathsNormDiff", "")
        if (difficultyNameNormMath!!.isEmpty()) {
            prefsEditor.putString("mathsNormDiff", "" +
                    "$difficultyFirstPart" + "9/20")
        }
        val difficultyNameKidsMath = prefs.getString("mathsKidsDiff", "")
        if (difficultyNameKidsMath!!.isEmpty()) {
            prefsEditor.putString("mathsKidsDiff", "" +
                    "$difficultyFirstPart" + "2/16")
        }

        // commit writes synchronously and returns when done, so every later read in this method
        // and in the listeners sees the defaults.
        prefsEditor.commit()


        val startMuted = findViewById<CheckBox>(R.id.startMuted)
        // The checkbox mirrors the stored startMuted value; MainStartMutedListener receives the
        // box itself, along with this activity.
        startMuted.isChecked = prefs.getBoolean("startMuted", true)
        startMuted.setOnClickListener(MainStartMutedListener(this, startMuted))

        // topCard and unlockCard each get their own MainSoundOffClick instance.
        findViewById<View>(R.id.topCard).setOnClickListener(MainSoundOffClick(this))

        findViewById<View>(R.id.unlockCard).setOnClickListener(MainSoundOffClick(this))

        findViewById<View>(R.id.playMathsNormal).setOnClickListener(MainMathsStartClick(this))

        findViewById<View>(R.id.mathsNormalPyramidImage).setOnClickListener(MainPyramidStartClick(this))

        findViewById<View>(R.id.mathsNormalSettingsImage).setOnClickListener(MainMathsSettingsClick(this))

        findViewById<View>(R.id.mathsNormHighscore).setOnClickListener(MainMathsHighscoreClick(this))

        findViewById<View>(R.id.playMathsKids).setOnClickListener(MainKidsMathsClickListener(this))

        findViewById<View>(R.id.mathsKidsImage).setOnClickListener(MainKidsMathsImageClick(this))

        findViewById<View>(R.id.mathsKidsSettingsImage).setOnClickListener(MainKidsSettingsClick(this))

        findViewById<View>(R.id.mathsKidsHighscore).setOnClickListener(MainHighscoreKidsClick(this))
        findViewById<View>(R.id.playSound).setOnClickListener(MainSoundReactorStartClick(this))
        findViewById<View>(R.id.soundImage).setOnClickListener(MainSoundReactorImageClick(this))
        findViewById<View>(R.id.soundSettingsImage).setOnClickListener(MainOpenSoundSettingsListener(this))
        findViewById<View>(R.id.soundHighscore).setOnClickListener(MainSoundHighscoreClick(this))
        findViewById<View>(R.id.playWordGame).setOnClickListener(MainWordGamePlayClick(this))
        findViewById<View>(R.id.wordNameImage).setOnClickListener(MainWordGameClick(this))
        findViewById<View>(R.id.wordSettingsImage).setOnClickListener(MainOpenWordSettingsListener(this))
        findViewById<View>(R.id.wordHighscore).setOnClickListener(MainWordHighscoreClick(this))
        findViewById<View>(R.id.legalInfo).setOnClickListener(MainImprintDialogClick(this))
        // The label shows versionName from the package manager; if NameNotFoundException is thrown
        // it stays Ver. ?.
        var version = "Ver. ?"
        try {
            version = "Ver. " + packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
        }
        findViewById<TextView>(R.id.versionPlate).text = version

        // Runs last; it either returns at once because the companion lists are complete or
        // rebuilds them all.
        loadAllTasks()
    }



    /**
     * audioFocus is companion-level, so clearing it here leaves it null until the next onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        audioFocus = null
    }

    /**
     * Dismisses both the activity's own dialog and whatever DialogHolder holds, so no dialog stays
     * open while paused; currentDialog still refers to the dismissed dialog afterwards.
     */
    override fun onPause() {
        super.onPause()
        currentDialog?.dismiss()
        DialogHolder.dismissAndClear()
    }

    /**
     * Fills all 25 question and answer list pairs unless they are already complete. The lists live
     * in the companion, so after one full load in the process a recreated activity returns at
     * once. Any other non-zero count is treated as a partial set, cleared and rebuilt from
     * scratch; a count of 0 skips the clearing. The sections below append in a fixed order, and
     * taskChecksum is recomputed at the end.
     */
    fun loadAllTasks() {
        taskChecksum = countTasks()
        // Tasks are already loaded completely
        if (taskChecksum != 0.toLong() && taskChecksum == 137443.toLong()) {
            // The number in this condition must equal the total a full load produces. If a loader
            // change alters that total, this check never passes and every onCreate clears and
            // rebuilds all lists.
            return
        }
        // Clears questions and answers together so each pair stays aligned; the usedTask and
        // usedKidsTask trackers are not touched.
        if (taskChecksum != 0.toLong()) {
            sumOneDigitQuestions.clear()
            sumOneDigitAnswers.clear()
            productSumQuestions.clear()
            productSumAnswers.clear()
            largeSumQuestions.clear()
            largeSumAnswers.clear()
            multiplyQuestions.clear()
            multiplyAnswers.clear()
            multiplyTableQuestions.clear()
            multiplyTableAnswers.clear()
            divisionQuestions.clear()
            divisionAnswers.clear()
            threeTermQuestions.clear()
            threeTermAnswers.clear()
            mixedQuestions.clear()
            mixedAnswers.clear()
            mixedLargeQuestions.clear()
            mixedLargeAnswers.clear()
            powerQuestions.clear()
            powerAnswers.clear()
            rootQuestions.clear()
            rootAnswers.clear()
            largeDivisionQuestions.clear()
            largeDivisionAnswers.clear()
            powerSumQuestions.clear()
            powerSumAnswers.clear()
            sumKidsQuestions.clear()
            sumKidsAnswers.clear()
            subtractionKidsQuestions.clear()
            subtractionKidsAnswers.clear()
            multiplicationKidsQuestions.clear()
            multiplicationKidsAnswers.clear()
            divisionKidsQuestions.clear()
            divisionKidsAnswers.clear()
            mixedKidsQuestions.clear()
            mixedKidsAnswers.clear()
            mixedKidsTwoQuestions.clear()
            mixedKidsTwoAnswers.clear()
            sumKidsTwentyQuestions.clear()
            sumKidsTwentyAnswers.clear()
            subtractionKidsTwentyQuestions.clear()
            subtractionKidsTwentyAnswers.clear()
            multiplicationKidsTenQuestions.clear()
            multiplicationKidsTenAnswers.clear()
            divisionKidsTwentyQuestions.clear()
            divisionKidsTwentyAnswers.clear()
            mixedKidsTwentyQuestions.clear()
            mixedKidsTwentyAnswers.clear()
            mixedKidsThirtyQuestions.clear()
            mixedKidsThirtyAnswers.clear()
        }

        /*
         * Adding one-digit sums;
         */
        for (i in 0..10) {
            // 121 sums of 0..10 plus 0..10, from 0 + 0 to 10 + 10.
            for (j in 0..10) {
                addExpression(i, " + ", j, sumOneDigitQuestions)
                sumOneDigitAnswers.add(i + j)
            }
        }

        /*
         * Adding product sums;
         */
        for (i in 1..99 ) {
            // These are additions; i * j <= 25 only limits which pairs are used. 5 + 5 and 1 + 25
            // are kept, while 5 + 6 (product 30) and 1 + 26 are not.
            for (j in 1..99) {
                if (i * j <= 25) {
                    addExpression(i, " + ", j, productSumQuestions)
                    addSum(i, j, productSumAnswers)
                }
            }
        }

        /*
         * Adding difference tasks;
         */
        for (i in 9 downTo 1) {
            // 45 subtractions, from 9 - 1 down to 1 - 1, with results 0 to 8, appended to the same
            // productSum pair after the additions.
            for (j in 1..i) {
                addExpression(i, " - ", j, productSumQuestions)
                productSumAnswers.add(i - j)
            }
        }
        /*
         * Adding large-sum tasks;
         */
        for (i in 1..499) {
            // j starts at 11, and the cap i * j <= 5000 shrinks its range as i grows. 10 + 499 is
            // kept (4990) while 11 + 499 is not (5489), and any i above 454 gets no j at all,
            // since 455 * 11 = 5005.
            for (j in 11..499) {
                if (i * j <= 5000) {
                    addExpression(i, " + ", j, largeSumQuestions)
                    addSum(i, j, largeSumAnswers)
                }
            }
        }
        // All 9801 differences of 1..99 go into the same large-sum pair, negatives included: 3 -
        // 50 expects -47.
        for (i in 1..99) {
            for (j in 1..99) {
                addExpression(i, " - ", j, largeSumQuestions)
                largeSumAnswers.add(i - j)
            }
        }

        /*
         * Adding products;
         */
        for (i in 2..9) {
            // 64 pairs with nine tasks each gives 576 tasks: the bare product and eight mixed
            // forms, with multiplication done first. For i = 3 and j = 4 the product is 12, and 3
            // + 3 * 4, 3 * 4 + 3, 7 + 3 * 4 and 3 * 4 + 7 expect 15, 15, 19 and 19. Unlike the
            // kids loaders, the subtraction forms are added even when the answer is negative.
            for (j in 2..9) {
                addExpression(i, " * ", j, multiplyQuestions)
                multiplyAnswers.add(i * j)

                /*Do the same with mixed sums/differences:*/
                multiplyQuestions.add(formatExpression(i, " + ", i, " * ", j))
                multiplyAnswers.add(i + (i * j))

                multiplyQuestions.add(formatExpression(i, " - ", i, " * ", j))
                addDifference(i, i * j, multiplyAnswers)

                multiplyQuestions.add(formatExpression(i, " * ", j, " + ", i))
                multiplyAnswers.add(i + (i * j))

                multiplyQuestions.add(formatExpression(i, " * ", j, " - ", i))
                addDifference(i * j, i, multiplyAnswers)

                multiplyQuestions.add((i + j).toString() + " + " + i + " * " + j)
                multiplyAnswers.add((i + j) + (i * j))

                multiplyQuestions.add(formatExpression(i+j, " - ", i, " * ", j))
                addDifference(i+j, i * j, multiplyAnswers)

                multiplyQuestions.add(formatExpression(i, " * ", j, " + ", i + j))
                multiplyAnswers.add((i + j) + (i * j))

                multiplyQuestions.add(formatExpression(i, " * ", j, " - ", i + j))
                // Computed inline: 3 * 4 - 7 expects 5, and for i = j = 2 the answer is 0.
                multiplyAnswers.add((i * j) - (i + j))
            }
        }

        /*
         * Adding multiplication table tasks;
         */
        for (i in 2..9 ) {
            // 8 × 98 = 784 tasks, from 2 * 2 up to 9 * 99 = 891.
            for (j in 2..99) {
                addExpression(i, " * ", j, multiplyTableQuestions)
                multiplyTableAnswers.add(i * j)
            }

        }

        /*
         * Adding divisions <= 20;
         */
        for (i in 10..299) {
            for (j in 2..99) {
                // j < i with j at least 2 makes each quotient from 2 to 20: 100 / 5 = 20 is kept
                // and 100 / 4 = 25 is not.
                if (j < i && i % j == 0) {
                    var result = i / j
                    if (result <= 20) {
                        addExpression(i, " / ", j, divisionQuestions)
                        divisionAnswers.add(i / j)
                    }
                }
            }
        }

        /*
         * Adding three terms.
         * This task is something like: 25 + 15 - 40;
         */
        for (i in 10..150) {
            for (j in 30..140) {
                for (k in 20..130) {
                    // This is continue, not break, so every triple is tested. The smallest
                    // product, 10 * 30 * 20 = 6000, passes, and larger operands only appear with
                    // small partners.
                    if (i * j * k > 18000) continue

                    // For 10, 30 and 20 the eight sign patterns are 10 + 30 - 20, -10 + 30 - 20,
                    // 10 - 30 + 20, -10 - 30 + 20, 10 + 30 + 20, -10 + 30 + 20, 10 - 30 - 20 and
                    // -10 - 30 - 20. Before k is added or subtracted, calc holds the first two
                    // terms with the leading sign applied, for example -10 + 30 = 20.
                    threeTermQuestions.add(formatExpression(i, " + ", j, " - ", k))
                    var calc = i + j
                    addDifference(calc, k, threeTermAnswers)

                    addBuilderValue(startExpression("-", i, " + ", j, " - "), k, threeTermQuestions)
                    calc = -i + j
                    addDifference(calc, k, threeTermAnswers)

                    threeTermQuestions.add(formatExpression( i, " - ", j, " + ", k))

                    calc = i - j
                    addSum(calc, k, threeTermAnswers)


                    addBuilderValue(startExpression("-", i, " - ", j, " + "), k, threeTermQuestions)
                    calc = -i - j
                    addSum(calc, k, threeTermAnswers)

                    threeTermQuestions.add(formatExpression(i, " + ", j, " + ", k))

                    calc = i + j
                    addSum(calc, k, threeTermAnswers)

                    addBuilderValue(startExpression("-", i, " + ", j, " + "), k, threeTermQuestions)
                    calc = -i + j
                    addSum(calc, k, threeTermAnswers)


                    threeTermQuestions.add(formatExpression (i, " - ", j, " - ", k))

                    calc = i - j
                    addDifference(calc, k, threeTermAnswers)

                    addBuilderValue(startExpression("-", i, " - ", j, " - "), k, threeTermQuestions)
                    calc = -i - j
                    addDifference(calc, k, threeTermAnswers)
                }
            }
        }

        /*
         * Adding mixed three terms
         * This task is something like: 25 + 15 * 4;
         */
        for (i in 1..99 step 3) {
            // i runs 1, 4, 7, … 97. The odd-product test keeps only triples where i, j and k are
            // all odd, so i is 1, 7, 13, … and k is 1, 3, 5, 7 or 9.
            for (j in 0..99) {
                for (k in 0..9) {
                    if (((i * j * k) % 2 != 0)) {
                        // For i = 7, j = 3 and k = 5, both 7 + 3 * 5 and 3 * 5 + 7 expect calc =
                        // 22. The other six forms pass 7 and 15, with the signs shown, to the
                        // answer helpers.
                        mixedQuestions.add(formatExpression(i, " + ", j, " * ", k))
                        var calc = j * k
                        calc = i + calc
                        mixedAnswers.add(calc)

                        mixedQuestions.add(formatExpression(i, " - ", j, " * ", k))
                        addDifference(i, j * k, mixedAnswers)

                        mixedQuestions.add(formatExpression(j, " * ", k, " + ", i))
                        mixedAnswers.add(calc)

                        mixedQuestions.add(formatExpression(j, " * ", k, " - ", i))
                        addDifference(j * k, i, mixedAnswers)

                        addBuilderValue(startExpression("-", i, " + ", j, " * "), k, mixedQuestions)
                        addSum(-i, j * k, mixedAnswers)

                        addBuilderValue(startExpression("-", i, " - ", j, " * "), k, mixedQuestions)
                        addDifference(-i, j * k, mixedAnswers)

                        addBuilderValue(startExpression("-", j, " * ", k, " + "), i, mixedQuestions)
                        // -j * k parses as (-j) * k, which equals -(j * k), so the negated product
                        // needs no parentheses.
                        addSum(-j * k, i, mixedAnswers)

                        addBuilderValue(startExpression("-", j, " * ", k, " - "), i, mixedQuestions)
                        addDifference(-j * k, i, mixedAnswers)
                    }
                }
            }
        }
        // The same eight forms with larger addends. i runs 10, 13, 16, … 997, k skips 1, and i * j
        // <= 2500 caps j. With the odd test, k is 3, 5, 7 or 9, i is 13, 19, 25, …, and j = 0 is
        // always dropped because it makes the product even. The loops visit 330 × 1000 × 10
        // combinations.
        for (i in 10..999 step 3) {
            for (j in 0..999) {
                for (k in 0..9) {
                    if (k == 1) {
                        continue
                    }
                    if (i * j <= 2500 && ((i * j * k) % 2 != 0)) {
                        mixedLargeQuestions.add(formatExpression(i, " + ", j, " * ", k))
                        var calc = j * k
                        calc = i + calc
                        mixedLargeAnswers.add(calc)

                        mixedLargeQuestions.add(formatExpression(i, " - ", j, " * ", k))
                        addDifference(i, j * k, mixedLargeAnswers)

                        mixedLargeQuestions.add(formatExpression(j, " * ", k, " + ", i))
                        mixedLargeAnswers.add(calc)

                        mixedLargeQuestions.add(formatExpression(j, " * ", k, " - ", i))
                        addDifference(j * k, i, mixedLargeAnswers)

                        addBuilderValue(startExpression("-", i, " + ", j, " * "), k, mixedLargeQuestions)
                        addSum(-i, j * k, mixedLargeAnswers)

                        addBuilderValue(startExpression("-", i, " - ", j, " * "), k, mixedLargeQuestions)
                        addDifference(-i, j * k, mixedLargeAnswers)

                        addBuilderValue(startExpression("-", j, " * ", k, " + "), i, mixedLargeQuestions)
                        addSum(-j * k, i, mixedLargeAnswers)

                        addBuilderValue(startExpression("-", j, " * ", k, " - "), i, mixedLargeQuestions)
                        addDifference(-j * k, i, mixedLargeAnswers)

                    }
                }
            }
        }
        /*
         * Adding powers
         */
        for (i in 0..10) {
            for (j in 0..10) {
                // Keeps powers of 0, 1 and 2 up to exponent 10, of 3 to 5 up to exponent 5, and of
                // 6 to 10 up to exponent 4. So 2^10 = 1024 and 6^4 = 1296 stay, while 3^6 and 6^5
                // are skipped. 0^0 evaluates to 1 through Double pow.
                if (((i > 2 && j > 5 || i > 5 && j > 4))) {
                    continue
                }

                addExpression(i, "^", j, powerQuestions)
                powerAnswers.add(i.toDouble().pow(j).toInt())

                // The text shows "-i^j" and the answer is -(i^j), as the power binds first. "-2^3"
                // expects -8 and "-3^2" expects -9. i > 0 keeps a "-0" variant out.
                if(i > 0) {
                    powerQuestions.add("-" + i + "^" + j)
                    powerAnswers.add(-(i.toDouble().pow(j).toInt()))
                }
            }
        }

        /*
        * Adding roots of the square numbers up to 256
        */
        var abyssCounter = 256
        // abyssCounter drops by one on every i, square or not, so at a square i it equals 257 - i:
        // 256 for √1, 241 for √16 and 1 for √256. Each of the 16 squares adds 21 tasks, 336 in
        // all.
        for (i in 1..256) {
            if (i == 1 || i == 4 || i == 9 || i == 16 || i == 25 || i == 36 || i == 49 || i == 64 || i == 81 || i == 100 || i == 121 || i == 144 || i == 169 || i == 196 || i == 225 || i == 256) {
                addLabelled("√", i, rootQuestions)
                // The square root of a perfect square is exact, so truncating to Int loses
                // nothing.
                var ans = sqrt(i.toDouble()).toInt()
                rootAnswers.add(ans)

                addLabelled("-√", i, rootQuestions)
                addProduct(ans, -1, rootAnswers)

                // For i = 16 (ans 4, abyssCounter 241) the tasks are 241 + √16 and 241 - √16,
                // followed by the multiples 2 * √16 through 10 * √16, whose operands are 4 and the
                // factors 2 to 10.
                addExpression(abyssCounter, " + √", i, rootQuestions)
                addSum(ans, abyssCounter, rootAnswers)

                addExpression(abyssCounter, " - √", i, rootQuestions)
                addDifference(abyssCounter, ans, rootAnswers)

                addLabelled("2 * √", i, rootQuestions)
                addProduct(ans, 2, rootAnswers)

                addLabelled("3 * √", i, rootQuestions)
                addProduct(ans, 3, rootAnswers)

                addLabelled("4 * √", i, rootQuestions)
                addProduct(ans, 4, rootAnswers)

                addLabelled("5 * √", i, rootQuestions)
                addProduct(ans, 5, rootAnswers)

                addLabelled("6 * √", i, rootQuestions)
                addProduct(ans, 6, rootAnswers)

                addLabelled("7 * √", i, rootQuestions)
                addProduct(ans, 7, rootAnswers)

                addLabelled("8 * √", i, rootQuestions)
                addProduct(ans, 8, rootAnswers)

                addLabelled("9 * √", i, rootQuestions)
                addProduct(ans, 9, rootAnswers)

                addLabelled("10 * √", i, rootQuestions)
                addProduct(ans, 10, rootAnswers)


                rootQuestions.add("2 * √" + i + " + " + abyssCounter)
                // Computed inline: 2 * √16 + 241 expects 249, and the matching minus form below
                // expects 8 - 241 = -233.
                rootAnswers.add((2 * ans) + abyssCounter)

                rootQuestions.add("3 * √" + i + " + " + abyssCounter)
                rootAnswers.add((3 * ans) + abyssCounter)

                rootQuestions.add("4 * √" + i + " + " + abyssCounter)
                rootAnswers.add((4 * ans) + abyssCounter)

                rootQuestions.add("5 * √" + i + " + " + abyssCounter)
                rootAnswers.add((5 * ans) + abyssCounter)



                rootQuestions.add("2 * √" + i + " - " + abyssCounter)
                rootAnswers.add((2 * ans) - abyssCounter)
                rootQuestions.add("3 * √" + i + " - " + abyssCounter)
                rootAnswers.add((3 * ans) - abyssCounter)
                rootQuestions.add("4 * √" + i + " - " + abyssCounter)
                rootAnswers.add((4 * ans) - abyssCounter)
                rootQuestions.add("5 * √" + i + " - " + abyssCounter)
                rootAnswers.add((5 * ans) - abyssCounter)

            }
            --abyssCounter
        }

        /*
         * Adding large divisions;
         */
        loadLargeDivisionTasks()

        // Both large loaders write only their own list pairs, so their position among the sections
        // does not change any other list.
        loadPowerTasks()

        /*
         * Adding kids-sum ;
         */
        for (i in 0..10) {
            // 121 kids sums; their content matches the one-digit sums above, but they are kept in
            // a separate pair that only the kids pickers read.
            for (j in 0..10) {
                addExpression(i, " + ", j, sumKidsQuestions)
                sumKidsAnswers.add(i + j)
            }
        }

        /*
         * Adding kids-difference;
         */
        for (i in 0..10) {
            // 66 subtractions with results that are not negative.
            for (j in 0..10) {
                if (i - j >= 0) {
                    addExpression(i, " - ", j, subtractionKidsQuestions)
                    subtractionKidsAnswers.add(i - j)
                }
            }
        }


        /*
         * Adding kids-products;
         */
        for (i in 0..10) {
            // 121 products of 0..10, including 0 * 0.
            for (j in 0..10) {
                addExpression(i, " * ", j, multiplicationKidsQuestions)
                multiplicationKidsAnswers.add(i * j)
            }
        }

        /*
         * Adding kids-divisions;
         */
        loadDivisorTasks()

        /*
         * Adding kids-mixed;
         */
        loadMixedTasksTen()


        ///Add Kids-Two-Generation:
        loadMixedTasksTwo()

        // From here on, the lists for operands up to 20 and the last mixed set are filled; each
        // loader appends only to its own pair.
        loadSumTableTwenty()

        loadSubtractionTasks()

        loadMultiplicationTasksTen()
        loadDivisionTasksTwenty()

        loadMixedTasksTwenty()


        ///Add Kids-Three-Generation:
        loadMixedTasksThirty()

        // Recomputed after loading, so taskChecksum holds the new total; the next call recounts at
        // its start rather than trusting this value.
        taskChecksum = countTasks()
    }
}
