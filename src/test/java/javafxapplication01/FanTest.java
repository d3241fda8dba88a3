/*
 * Checks how a fan on a level's bumper turns the engine ball, using the real game started on the
 * FX thread. Each test loads Basic level 04 with a fan in the blue wheel's slot B, drops the ball
 * heading south onto the fan's spot, steps until the heading changes or a step limit runs out,
 * then checks the heading and what was destroyed.
 */
package javafxapplication01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.stcurr.javafundamentalsengine.engine.Direction;

import java.awt.geom.Point2D;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FanTest {

    @BeforeAll
    static void startGame() throws Exception {
        GameFx.start();
    }

    /** Loads Basic 04 through its button and drops a fan on the blue wheel's slot B (east). */
    private static Bumper loadLevelWithFan() {
        // A level left open by an earlier test is quit through its Level Select action first.
        if (Level.game != null) {
            UIButtonActionsEnum.QUITLEVEL.onClick("Level Select");
        }
        Level.setLevelType(UIButtonEnum.BASICLEVEL);
        UIButtonActionsEnum.BASICLEVEL.onClick("04");
        UIWheel wheel = UIWheel.getParticularWheel(WheelEnum.BLUE);
        UIBehaviorSlot slot = wheel.getParticularSlot(SlotEnum.B);
        IconEnum.FAN.assignBehavior(WheelEnum.BLUE.getBumperList(), slot, WheelEnum.BLUE.getColor(), WheelEnum.BLUE, false);
        return WheelEnum.BLUE.getBumperList().get(0);
    }

    /**
     * Puts the engine ball heading south, 45 above the middle of where the fan turned to the given
     * angle lies (40 out from the bumper's centre), then steps the game.
     */
    private static Direction dropBallOnFan(Bumper bumper, double angle, int maxSteps) {
        // For an angle of 90, sin is 1 and cos is 0, so the ball starts 40 right of the bumper's
        // centre and 45 above it.
        double x = bumper.getCenterX() + 40 * Math.sin(Math.toRadians(angle));
        double y = bumper.getCenterY() - 40 * Math.cos(Math.toRadians(angle)) - 45;
        // Clearing the behaviour keeps one handed over in an earlier drop from steering this one.
        Level.game.getBall().setBehavior(null);
        Level.game.getBall().setLocation(new Point2D.Double(x, y));
        Level.game.getBall().setDirection(Direction.S);
        // Stops at the first step that turns the ball from south; a result of S means no turn
        // happened within maxSteps.
        for (int i = 0; i < maxSteps && Level.game.getBall().getDirection() == Direction.S; i++) {
            Level.game.step();
        }
        return Level.game.getBall().getDirection();
    }

    @Test
    void ballThatCrossesAFanLeavesTheWayItFaces() throws Exception {
        GameFx.run(() -> {
            Bumper bumper = loadLevelWithFan();
            // At 90 degrees the fan faces east, so the ball should leave heading east.
            assertEquals(Direction.E, dropBallOnFan(bumper, 90, 40));
            // Turned 30 more, as a wheel drag turns it: 120 degrees, nearest 45 is 135.
            Bumper.rotateAll(WheelEnum.BLUE.getBumperList(), 30, BumperEnum.BLUE);
            assertEquals(Direction.SE, dropBallOnFan(bumper, 120, 40));
        });
    }

    @Test
    void destroyedFanDoesNothing() throws Exception {
        GameFx.run(() -> {
            Bumper bumper = loadLevelWithFan();
            bumper.destroy();
            assertEquals(Direction.S, dropBallOnFan(bumper, 90, 20));
        });
    }

    @Test
    void bladeBallThatTouchesAWallDestroysItsBumperAndSpendsTheBlade() throws Exception {
        GameFx.run(() -> {
            Bumper bumper = loadLevelWithFan();
            Ball.getSingletonBall().setBallToBlade();
            assertEquals(Direction.S, dropBallOnFan(bumper, 90, 20));
            assertTrue(bumper.getIsDestroyed());
            assertTrue(bumper.getFan().getIsDestroyed());
            assertFalse(Ball.getSingletonBall().getIsBladeBall());
        });
    }
}
