package javafxapplication01;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.stcurr.javafundamentalsengine.engine.GameStatus;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import javafx.geometry.Bounds;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.MouseButton;
import javafx.scene.robot.Robot;
import javafx.scene.text.Text;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The game's screens and shipped levels, driven as a player drives them: real clicks and keys on
 * the game's stage, the level buttons' actions, and the Play button.
 */
class GameScreensTest {

    /** Each chapter's level action and number of levels: Tutorial, Basic, Inheritance, Lambda. */
    private static final UIButtonActionsEnum[] ACTIONS = {UIButtonActionsEnum.TUTORIALLEVEL,
        UIButtonActionsEnum.BASICLEVEL, UIButtonActionsEnum.INHERITANCELEVEL, UIButtonActionsEnum.LAMBDALEVEL};
    /**
     * Each entry matches ACTIONS by index, and the screens and types arrays in the tests below.
     */
    private static final int[] COUNTS = {5, 12, 5, 15};

    @BeforeAll
    static void start() throws Exception {
        GameFx.start();
    }

    @Test
    void introGivesWayToMainMenuOnKeyOnClickAndByItself() throws Exception {
        // Way 0 presses a key and way 1 clicks. Way 2 does nothing and waits up to 15 s for the
        // intro to move on by itself.
        for (int way = 0; way < 3; way++) {
            GameFx.run(GameScreenEnum.LEGAL::loadScreen);
            if (way == 0) {
                GameFx.key(KeyCode.A);
            } else if (way == 1) {
                GameFx.run(() -> {
                    Stage stage = JavaPuzzleBall.getPrimaryStage();
                    Robot robot = new Robot();
                    // The click lands at the centre of the stage.
                    robot.mouseMove(stage.getX() + stage.getWidth() / 2, stage.getY() + stage.getHeight() / 2);
                    robot.mouseClick(MouseButton.PRIMARY);
                });
            }
            assertTrue(GameFx.waitFor(() -> GameScreenEnum.getCurrentScreenEnum() == GameScreenEnum.MAINMENU,
                    way == 2 ? 15000 : 3000), "way " + way);
        }
    }

    @Test
    void eachMainMenuButtonOpensItsScreen() throws Exception {
        String[] labels = {"Basic", "Inheritance", "Lambda", "Credits"};
        GameScreenEnum[] screens = {GameScreenEnum.BASICLEVELS, GameScreenEnum.INHERITANCELEVELS,
            GameScreenEnum.LAMBDALEVELS, GameScreenEnum.CREDITS};
        for (int i = 0; i < labels.length; i++) {
            GameFx.run(GameScreenEnum.MAINMENU::loadScreen);
            // The menu holds its video's view; without the media libraries it goes on without it.
            assertTrue(GameFx.call(() -> JavaPuzzleBall.root.getChildren().stream()
                    .anyMatch(n -> n instanceof Video.PlayerPane)), "main menu video");
            click(labels[i]);
            GameScreenEnum screen = screens[i];
            assertTrue(GameFx.waitFor(() -> GameScreenEnum.getCurrentScreenEnum() == screen, 3000), labels[i]);
        }
        // The credits screen's ??? button hides the background test, whose button leads back.
        click("???");
        assertTrue(GameFx.waitFor(() -> GameScreenEnum.getCurrentScreenEnum() == GameScreenEnum.BACKGROUNDTEST, 3000));
        click("Credits");
        assertTrue(GameFx.waitFor(() -> GameScreenEnum.getCurrentScreenEnum() == GameScreenEnum.CREDITS, 3000));
        // Its T key is the way to the tutorial chapter, and its 6 key to a secret level.
        GameFx.key(KeyCode.T);
        assertTrue(GameFx.waitFor(() -> GameScreenEnum.getCurrentScreenEnum() == GameScreenEnum.TUTORIALLEVELS, 3000));
        GameFx.run(GameScreenEnum.CREDITS::loadScreen);
        GameFx.key(KeyCode.DIGIT6);
        // The credits screen's 6 key opens level 206. It is quit afterwards, so the next test does
        // not start inside a level.
        assertTrue(GameFx.waitFor(() -> Level.game != null && Level.getLevelInt() == 206, 3000));
        GameFx.run(() -> UIButtonActionsEnum.QUITLEVEL.onClick("Level Select"));
    }

    @Test
    void resizingTheWindowScalesTheGameToFitAndCentresIt() throws Exception {
        GameFx.run(GameScreenEnum.MAINMENU::loadScreen);
        try {
            GameFx.resize(640);
            // 640 / 1280 = 0.5, so the root's x 0 maps to 0 and its x 1280 maps to 640.
            assertEquals(0.5, GameFx.call(() -> JavaPuzzleBall.root.getScaleX()));
            assertEquals(0, GameFx.call(() -> JavaPuzzleBall.root.localToScene(0, 0).getX()), 1e-9);
            assertEquals(640, GameFx.call(() -> JavaPuzzleBall.root.localToScene(1280, 0).getX()), 1e-9);
            // Wider than the game, it is shown unscaled in the middle.
            GameFx.resize(1600);
            assertEquals(1.0, GameFx.call(() -> JavaPuzzleBall.root.getScaleX()));
            // At scale 1 the 1280 game sits (1600 - 1280) / 2 = 160 in.
            assertEquals(160, GameFx.call(() -> JavaPuzzleBall.root.localToScene(0, 0).getX()), 1e-9);
            // Shorter than the game, it is shrunk to the height and centred across.
            GameFx.resize(1280);
            GameFx.run(() -> JavaPuzzleBall.getPrimaryStage().setHeight(360));
            // 360 / 720 = 0.5 makes the game 640 wide in a 1280 window, so it starts (1280 - 640)
            // / 2 = 320 across, and its bottom edge, 720, lands at 360.
            assertEquals(0.5, GameFx.call(() -> JavaPuzzleBall.root.getScaleY()));
            assertEquals(320, GameFx.call(() -> JavaPuzzleBall.root.localToScene(0, 0).getX()), 1e-9);
            assertEquals(360, GameFx.call(() -> JavaPuzzleBall.root.localToScene(0, 720).getY()), 1e-9);
        } finally {
            // Restored in finally, so a failed assertion does not leave later tests in a scaled
            // window.
            GameFx.restoreSize();
        }
    }

    @Test
    void dukesBallStopsFallingOnceTheTutorialScreenIsLeft() throws Exception {
        GameFx.run(GameScreenEnum.TUTORIALLEVELS::loadScreen);
        // The falling ball is the ImageView whose fit width is 25.
        ImageView ball = GameFx.call(() -> (ImageView) JavaPuzzleBall.root.getChildren().stream()
                .filter(n -> n instanceof ImageView && ((ImageView) n).getFitWidth() == 25).findFirst().get());
        GameFx.run(GameScreenEnum.MAINMENU::loadScreen);
        double[] then = GameFx.call(() -> new double[]{ball.getTranslateY(), ball.getOpacity()});
        // If the animation still ran, its offset or opacity would differ after 300 ms.
        Thread.sleep(300);
        assertArrayEquals(then, GameFx.call(() -> new double[]{ball.getTranslateY(), ball.getOpacity()}));
    }

    @Test
    void levelSelectScreensShowButtonsMarkSolvedLevelsAndDeleteClearsTheChapter() throws Exception {
        GameScreenEnum[] screens = {GameScreenEnum.TUTORIALLEVELS, GameScreenEnum.BASICLEVELS,
            GameScreenEnum.INHERITANCELEVELS, GameScreenEnum.LAMBDALEVELS};
        UIButtonEnum[] types = {UIButtonEnum.TUTORIALLEVEL, UIButtonEnum.BASICLEVEL,
            UIButtonEnum.INHERITANCELEVEL, UIButtonEnum.LAMBDALEVEL};
        for (int i = 0; i < screens.length; i++) {
            int all = COUNTS[i];
            GameFx.run(screens[i]::loadScreen);
            // Delete clears the chapter's saves, so every button must read Unsolved.
            GameFx.key(KeyCode.DELETE);
            assertTrue(GameFx.waitFor(() -> count("Unsolved") == all, 3000), screens[i] + " after Delete");
            for (int n = 1; n <= all; n++) {
                // Labels are two digits, such as "01", and each must appear exactly once.
                String label = String.format("%02d", n);
                assertEquals(1, GameFx.call(() -> count(label)), screens[i] + " button " + n);
            }
            UIButtonEnum type = types[i];
            GameFx.run(() -> SaveData.win(type, 2));
            // The screen is reloaded after the win so it reads the saves again, and must show
            // exactly one fewer Unsolved.
            GameFx.run(screens[i]::loadScreen);
            assertEquals(all - 1, GameFx.call(() -> count("Unsolved")), screens[i] + " after a win");
        }
    }

    @Test
    void everyShippedLevelIsWonByPressingPlay() throws Exception {
        for (int i = 0; i < ACTIONS.length; i++) {
            for (int n = 1; n <= COUNTS[i]; n++) {
                win(ACTIONS[i], String.format("%02d", n));
            }
        }
        // The credits screen's keys 4 and 6 open these through the same action.
        win(UIButtonActionsEnum.LAMBDALEVEL, "204");
        win(UIButtonActionsEnum.LAMBDALEVEL, "206");
    }

    @Test
    void aWinIsSavedAndReadBackAtTheNextStart() throws Exception {
        GameFx.run(() -> SaveData.deleteSaveData(UIButtonEnum.BASICLEVEL));
        win(UIButtonActionsEnum.BASICLEVEL, "04");
        Path file = Path.of(System.getProperty("user.home"), "JavaPuzzleBall_SaveData", "Basic.txt");
        // With the chapter deleted and only level 4 won, just the 4th of the 15 flags is 1.
        assertEquals("000100000000000", Files.readString(file));
        // A fresh copy of the class, as the next start of the game loads it.
        URL classes = SaveData.class.getProtectionDomain().getCodeSource().getLocation();
        // A null parent makes SaveData load again with fresh statics, so the values asserted below
        // come from the file alone.
        try (URLClassLoader next = new URLClassLoader(new URL[] {classes}, null)) {
            Class<?> saveData = next.loadClass(SaveData.class.getName());
            saveData.getMethod("loadSaveData").invoke(null);
            assertEquals(true, saveData.getMethod("getBasicLevelBeaten", int.class).invoke(null, 4));
            assertEquals(false, saveData.getMethod("getBasicLevelBeaten", int.class).invoke(null, 3));
        }
    }

    /**
     * Opens the level as its button does, presses Play as UIPlayButton does, steps the game to its
     * end, then leaves through the win screen's Level Select.
     */
    private static void win(UIButtonActionsEnum action, String label) throws Exception {
        GameStatus status = GameFx.call(() -> {
            action.onClick(label);
            UIPlayButton.togglePlay();
            assertTrue(UIPlayButton.getIsPlaying(), label);
            GameStatus s = GameStatus.RUNNING;
            // Capped at 2000 steps, so a level that never ends fails instead of hanging.
            for (int step = 0; step < 2000 && s == GameStatus.RUNNING; step++) {
                s = Level.game.step();
            }
            // Stop, as the win screen does, so the runner does not step the finished game again.
            UIPlayButton.togglePlay();
            return s;
        });
        assertEquals(GameStatus.COMPLETE, status, action + " " + label);
        // The win screen appears after the game ends, so its text is waited for.
        assertTrue(GameFx.waitFor(() -> count("Puzzle Solved!") == 1, 3000), action + " " + label);
        GameFx.run(() -> UIButtonActionsEnum.QUITWIN.onClick("Level Select"));
    }

    /** The number of texts on the screen that read so; run on the FX thread. */
    private static int count(String text) {
        // Only the root's direct children are counted; texts inside nested nodes are not.
        return (int) JavaPuzzleBall.root.getChildren().stream()
                .filter(n -> n instanceof Text && text.equals(((Text) n).getText())).count();
    }

    private static void click(String label) throws Exception {
        GameFx.run(() -> {
            // If no text reads so, get() throws and the exception surfaces through GameFx.call.
            Text text = (Text) JavaPuzzleBall.root.getChildren().stream()
                    .filter(n -> n instanceof Text && label.equals(((Text) n).getText())).findFirst().get();
            // The robot moves in screen coordinates, so the text's bounds are converted to screen
            // bounds first.
            Bounds b = text.localToScreen(text.getBoundsInLocal());
            Robot robot = new Robot();
            robot.mouseMove(b.getCenterX(), b.getCenterY());
            robot.mouseClick(MouseButton.PRIMARY);
        });
    }
}
