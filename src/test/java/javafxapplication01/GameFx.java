package javafxapplication01;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.input.KeyCode;
import javafx.scene.robot.Robot;
import javafx.stage.Stage;

/**
 * Starts the game once, as its Application class does, on a real stage, and runs test code on the
 * FX thread.
 */
final class GameFx {

    /**
     * Read and written only inside the synchronized start().
     */
    private static boolean started;

    private GameFx() {
    }

    /**
     * Starts the JavaFX toolkit and the game's Application on a new stage, once per test JVM.
     */
    static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        // The game saves under user.home, so that folder must exist.
        new File(System.getProperty("user.home")).mkdirs();
        CountDownLatch latch = new CountDownLatch(1);
        // Platform.startup may run only once per JVM, which the started flag ensures.
        Platform.startup(latch::countDown);
        latch.await(10, TimeUnit.SECONDS);
        // Keeps the FX runtime alive when windows close between tests.
        Platform.setImplicitExit(false);
        call(() -> {
            new JavaPuzzleBall().start(new Stage());
            return null;
        });
        // Set before the key press, so a later start() returns at once even if waiting for the
        // menu fails.
        started = true;
        // A key ends the intro, as a player does, so its timers load no menu over a later test.
        key(KeyCode.ESCAPE);
        waitFor(() -> GameScreenEnum.getCurrentScreenEnum() == GameScreenEnum.MAINMENU, 3000);
    }

    /**
     * Presses and releases the key on the game's stage.
     */
    static void key(KeyCode code) throws Exception {
        run(() -> {
            Robot robot = new Robot();
            robot.keyPress(code);
            robot.keyRelease(code);
        });
    }

    /**
     * Runs the code on the FX thread and waits for its result; its exception is thrown here.
     */
    static <T> T call(Callable<T> code) throws Exception {
        FutureTask<T> task = new FutureTask<>(code);
        Platform.runLater(task);
        return task.get(30, TimeUnit.SECONDS);
    }

    static void run(Runnable code) throws Exception {
        call(() -> {
            code.run();
            return null;
        });
    }

    /**
     * Resizes the game's window so the game is the given width, as on a desktop whose window frame
     * adds 16 pixels; the first resize measures that frame, as a desktop's first resize does.
     */
    static void resize(double gameWidth) throws Exception {
        run(() -> {
            // E.g. resize(640) sets 1296 first, then 656.
            JavaPuzzleBall.getPrimaryStage().setWidth(1296);
            JavaPuzzleBall.getPrimaryStage().setWidth(gameWidth + 16);
        });
    }

    /**
     * Puts the window back to the game's own height and width, which show the game unscaled.
     */
    static void restoreSize() throws Exception {
        run(() -> JavaPuzzleBall.getPrimaryStage().setHeight(720));
        resize(1600);
        resize(1280);
    }

    /**
     * Waits until the condition, read on the FX thread, holds, or the time runs out.
     */
    static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (call(condition)) {
                return true;
            }
            // Poll the FX thread every 20 ms.
            Thread.sleep(20);
        }
        // One last read after the deadline, so a condition that turned true at the very end still
        // counts.
        return call(condition);
    }
}
