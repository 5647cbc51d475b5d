package de.zaltavik.trainyourbrain_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import de.zaltavik.trainyourbrain_free.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void mainMenuStartsWithItsControls() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] controls = {R.id.playMathsNormal, R.id.mathsNormalPyramidImage, R.id.mathsNormalSettingsImage,
                R.id.mathsNormHighscore, R.id.playMathsKids, R.id.mathsKidsImage, R.id.mathsKidsSettingsImage,
                R.id.mathsKidsHighscore, R.id.playSound, R.id.soundImage, R.id.soundSettingsImage,
                R.id.soundHighscore, R.id.playWordGame, R.id.wordNameImage, R.id.wordSettingsImage,
                R.id.wordHighscore, R.id.legalInfo, R.id.topCard, R.id.unlockCard};
        for (int id : controls) {
            assertTrue(activity.findViewById(id).hasOnClickListeners());
        }
        assertTrue(((CheckBox) activity.findViewById(R.id.startMuted)).hasOnClickListeners());
        assertEquals("Ver. 1.0", ((TextView) activity.findViewById(R.id.versionPlate)).getText().toString());
    }
}
