/*
 * Tests the behavior icons, wheels and bumpers of the basic and inheritance levels by firing mouse
 * events at their image views, then reading the slot, bumper, ball and save state the handlers
 * leave behind. startGame starts the game once for the class. Each test then calls load, which
 * quits any open level through QUITLEVEL before clicking the level button. scene maps layout
 * points to scene points using the root's scale, translation and border offsets; dragTo, drop and
 * takeOff all go through it, so the same drags also work in the resized window. The ball tests
 * place the engine ball and step the game until its direction changes.
 */
package javafxapplication01;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.stcurr.javafundamentalsengine.engine.Direction;

import java.awt.geom.Point2D;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.effect.Blend;
import javafx.scene.effect.ColorInput;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PuzzlePiecesTest {

    /**
     * Maps each icon kind to the behavior class it puts on bumpers, so has can test a bumper's
     * behaviors with isInstance; every icon passed to has must be one of these five kinds, or
     * KIND.get returns null.
     */
    private static final Map<IconEnum, Class<?>> KIND = Map.of(IconEnum.SIMPLE, SimpleWall.class,
            IconEnum.ROTATION, RotationWall.class, IconEnum.TRIANGLE, TriangleWall.class,
            IconEnum.FAN, Fan.class, IconEnum.BLADE, Blade.class);

    @BeforeAll
    static void startGame() throws Exception {
        // The game is started once for the whole class; each test's load then swaps levels inside
        // it.
        GameFx.start();
    }

    /**
     * Quits through the same QUITLEVEL click the player uses and only when a level is open;
     * callers run this inside GameFx.run or GameFx.call.
     */
    private static void load(UIButtonEnum type, UIButtonActionsEnum button, String level) {
        if (Level.game != null) {
            UIButtonActionsEnum.QUITLEVEL.onClick("Level Select");
        }
        Level.setLevelType(type);
        button.onClick(level);
    }

    /** The icons not yet on any slot. */
    private static List<UIBehaviorIcon> freeIcons() {
        // Keeps the order of the icon list, so get(0) and get(1) in the tests are the first two
        // unassigned icons.
        List<UIBehaviorIcon> icons = new ArrayList<>();
        for (UIBehaviorIcon i : UIBehaviorIcon.getIconList()) {
            if (i.getAssignedSlot() == null) icons.add(i);
        }
        return icons;
    }

    /**
     * Uses the same point for the scene and screen coordinates, so a handler reading either one
     * sees the value scene produced.
     */
    private static void mouse(Node node, EventType<MouseEvent> type, double[] at) {
        Event.fireEvent(node, new MouseEvent(type, at[0], at[1], at[0], at[1], MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, false, null));
    }

    /** The scene point of a layout point, mapped as the icon's handlers map it. */
    private static double[] scene(double x, double y) {
        // Example: at scale 0.5, translate 10 and border offset 4, layout x 200 becomes 200 * 0.5
        // + 10 + 4 = 114.
        return new double[]{x * JavaPuzzleBall.root.getScaleX() + JavaPuzzleBall.root.getTranslateX() + JavaPuzzleBall.getBorderOffsetX(),
                y * JavaPuzzleBall.root.getScaleY() + JavaPuzzleBall.root.getTranslateY() + JavaPuzzleBall.getBorderOffsetY()};
    }

    /** Presses the icon, drags it to the point and releases it there, as the player does. */
    private static void dragTo(UIBehaviorIcon icon, double[] at) {
        // The press lands 35 in from the icon's top left corner; drag and release share the target
        // point, so the drop is judged where the release happens.
        mouse(icon.getImageView(), MouseEvent.MOUSE_PRESSED, scene(icon.getX() + 35, icon.getY() + 35));
        mouse(icon.getImageView(), MouseEvent.MOUSE_DRAGGED, at);
        mouse(icon.getImageView(), MouseEvent.MOUSE_RELEASED, at);
    }

    private static void drop(UIBehaviorIcon icon, UIBehaviorSlot slot) {
        // Aims at the slot's centre, so the drop falls inside the slot whatever its size.
        dragTo(icon, scene(slot.getX() + slot.getWidth() / 2, slot.getY() + slot.getHeight() / 2));
    }

    /** Drags the icon off its slot to the panel's bottom right corner, away from every slot. */
    private static void takeOff(UIBehaviorIcon icon) {
        dragTo(icon, scene(1250, 700));
    }

    /**
     * True when at least one of the bumper's behaviors is of the class KIND gives for the icon's
     * kind.
     */
    private static boolean has(Bumper b, UIBehaviorIcon icon) {
        return b.getAssignableBehaviors().stream().anyMatch(a -> KIND.get(icon.getIconEnum()).isInstance(a));
    }

    /**
     * An empty list yields false, so a level with no bumpers of that color fails the check rather
     * than passing it vacuously; otherwise every bumper must agree with has.
     */
    private static boolean all(List<? extends Bumper> list, UIBehaviorIcon icon, boolean has) {
        return !list.isEmpty() && list.stream().allMatch(b -> has(b, icon) == has);
    }

    /**
     * Level 04: slot and icon must point to each other, every red bumper gains the behavior and no
     * blue one does, and its image is tinted through a Blend whose top input is a red ColorInput;
     * dragging it off empties the slot and strips the behavior again.
     */
    @Test
    void droppedIconPutsItsBehaviorOnEveryBumperOfTheWheelsColorTintedAndTakingItOffRemovesIt() throws Exception {
        GameFx.run(() -> {
            load(UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL, "04");
            UIBehaviorIcon icon = freeIcons().get(0);
            UIBehaviorSlot slot = UIWheel.getParticularWheel(WheelEnum.RED).getSlotList().stream()
                    .filter(s -> s.getBehaviorAssigned() == null).findFirst().get();
            drop(icon, slot);
            assertEquals(slot, icon.getAssignedSlot());
            assertEquals(icon.getIconEnum(), slot.getBehaviorAssigned());
            assertTrue(all(RedBumper.getBumperList(), icon, true));
            assertTrue(all(BlueBumper.getBumperList(), icon, false));
            AssignableBehavior behavior = RedBumper.getBumperList().get(0).getAssignableBehaviors().stream()
                    .filter(a -> KIND.get(icon.getIconEnum()).isInstance(a)).findFirst().get();
            assertEquals(Color.RED, ((ColorInput) ((Blend) behavior.getImageView().getEffect()).getTopInput()).getPaint());

            takeOff(icon);
            assertEquals(null, slot.getBehaviorAssigned());
            assertTrue(all(RedBumper.getBumperList(), icon, false));
        });
    }

    /** Sends the engine ball heading that way from 30 short of the point, and steps until it turns. */
    private static Direction sendBall(double x, double y, Direction d) {
        // Clears the ball's own behavior so that only a bumper can turn it; it starts 30 times d's
        // step back from the point, and at most 30 steps run before the direction is read.
        Level.game.getBall().setBehavior(null);
        Level.game.getBall().setLocation(new Point2D.Double(x - 30 * d.getX(), y - 30 * d.getY()));
        Level.game.getBall().setDirection(d);
        for (int i = 0; i < 30 && Level.game.getBall().getDirection() == d; i++) {
            Level.game.step();
        }
        return Level.game.getBall().getDirection();
    }

    /** Presses the wheel at the first point from its centre, drags it to the second and releases it. */
    private static void turn(UIWheel wheel, double grabX, double grabY, double releaseX, double releaseY) {
        // Both points are offsets from the wheel's scaled centre, so turn's arguments read as
        // positions relative to that centre.
        double[] grab = {wheel.getScaledCenterX() + grabX, wheel.getScaledCenterY() + grabY};
        double[] release = {wheel.getScaledCenterX() + releaseX, wheel.getScaledCenterY() + releaseY};
        mouse(wheel.getImageView(), MouseEvent.MOUSE_PRESSED, grab);
        mouse(wheel.getImageView(), MouseEvent.MOUSE_DRAGGED, release);
        mouse(wheel.getImageView(), MouseEvent.MOUSE_RELEASED, release);
    }

    /**
     * The first drag goes from (-60, -53) to (-180, -159), exactly three times as far along the
     * same line, so the angle is unchanged and rotation stays 0. The second goes from straight
     * above, (0, -100), to (71, -71), 45 degrees clockwise with y growing downward, so rotation
     * becomes 45.
     */
    @Test
    void wheelTurnsTheWayItIsDraggedEvenStraightOutwardOrFromStraightAboveItsCentre() throws Exception {
        GameFx.run(() -> {
            load(UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL, "04");
            UIWheel wheel = UIWheel.getParticularWheel(WheelEnum.BLUE);
            // Dragged straight outward, it keeps its place.
            turn(wheel, -60, -53, -180, -159);
            assertEquals(0, wheel.getRotation());
            // Grabbed straight above its centre and dragged to the right, it turns clockwise.
            turn(wheel, 0, -100, 71, -71);
            assertEquals(45, wheel.getRotation());
        });
    }

    @Test
    void triangleWallOnABumperTurnsTheBallOffItsSlopedSidesWhicheverWayTheWheelTurnedIt() throws Exception {
        GameFx.run(() -> {
            load(UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL, "04");
            UIWheel wheel = UIWheel.getParticularWheel(WheelEnum.BLUE);
            drop(freeIcons().stream().filter(i -> i.getIconEnum() == IconEnum.TRIANGLE).findFirst().get(),
                    wheel.getParticularSlot(SlotEnum.A));
            Bumper bumper = BlueBumper.getBumperList().get(0);
            double x = bumper.getCenterX();
            double y = bumper.getCenterY();
            // On slot A the base lies on top and the sides meet at the bumper's centre; the points
            // hit lie outside the bumper's own walls.
            assertEquals(Direction.S, sendBall(x - 35, y - 35, Direction.E));

            // A quarter turn clockwise, dragged on the wheel: the base stands on the right.
            turn(wheel, 100, 0, 0, 100);
            // The drag runs from (100, 0) to (0, 100) around the centre; afterwards, a ball coming
            // down at the upper right and one coming up at the lower right both leave heading
            // west.
            assertEquals(Direction.W, sendBall(x + 35, y - 35, Direction.S));
            assertEquals(Direction.W, sendBall(x + 35, y + 35, Direction.N));
        });
    }

    @Test
    void greenBumpersTakeTheBlueWheelsBehaviorUnlessTheGreenWheelHoldsOneInThatSlot() throws Exception {
        GameFx.run(() -> {
            load(UIButtonEnum.INHERITANCELEVEL, UIButtonActionsEnum.INHERITANCELEVEL, "01");
            UIWheel blue = UIWheel.getParticularWheel(WheelEnum.BLUE);
            UIWheel green = UIWheel.getParticularWheel(WheelEnum.GREEN);
            // Ends with the last letter in SlotEnum order that is empty on both wheels; the level
            // must leave at least one such letter.
            SlotEnum free = null;
            for (SlotEnum se : SlotEnum.values()) {
                if (blue.getParticularSlot(se).getBehaviorAssigned() == null
                        && green.getParticularSlot(se).getBehaviorAssigned() == null) free = se;
            }
            UIBehaviorIcon blueIcon = freeIcons().get(0);
            // No drop happens between the two freeIcons calls, so both lists match and the two
            // icons differ.
            UIBehaviorIcon greenIcon = freeIcons().get(1);
            List<? extends Bumper> greens = GreenBumper.getBumperList();
            // Removing from a copy leaves the game's list untouched; bluesOnly holds the blue
            // bumpers that are not also green.
            List<Bumper> bluesOnly = new ArrayList<>(BlueBumper.getBumperList());
            bluesOnly.removeAll(greens);

            // The green wheel holds the slot first: the blue behavior skips the green bumpers.
            drop(greenIcon, green.getParticularSlot(free));
            drop(blueIcon, blue.getParticularSlot(free));
            assertTrue(all(bluesOnly, blueIcon, true));
            assertTrue(all(greens, blueIcon, false));
            assertTrue(all(greens, greenIcon, true));
            assertTrue(all(bluesOnly, greenIcon, false));

            // Freed, the slot passes the blue behavior down to the green bumpers.
            takeOff(greenIcon);
            assertTrue(all(greens, blueIcon, true));
            assertTrue(all(greens, greenIcon, false));

            // Filled again after the blue one, the green slot replaces it on the green bumpers only.
            drop(greenIcon, green.getParticularSlot(free));
            assertTrue(all(greens, blueIcon, false));
            assertTrue(all(greens, greenIcon, true));
            assertTrue(all(bluesOnly, blueIcon, true));
        });
    }

    @Test
    void inAScaledWindowAClickedAutoAssignedIconStaysOnItsSlotAndAPressedSlotPointsTheWheelAtIt() throws Exception {
        // The size is restored in finally, so later tests run at the normal size even when an
        // assertion here fails.
        try {
            GameFx.resize(640);
            UIBehaviorIcon icon = GameFx.call(() -> {
                load(UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL, "02");
                // Picks the first icon the level already placed on a slot; press and release share
                // one point, making this a click rather than a drag.
                UIBehaviorIcon auto = UIBehaviorIcon.getIconList().stream().filter(i -> i.getAssignedSlot() != null).findFirst().get();
                double[] at = scene(auto.getX() + 35, auto.getY() + 35);
                mouse(auto.getImageView(), MouseEvent.MOUSE_PRESSED, at);
                mouse(auto.getImageView(), MouseEvent.MOUSE_RELEASED, at);
                return auto;
            });
            Thread.sleep(700);
            GameFx.run(() -> {
                // After the click, the icon must sit 5 to the right of its slot's x with no
                // translateX left over.
                assertEquals(icon.getAssignedSlot().getX() + 5, icon.getX());
                assertEquals(0, icon.getImageView().getTranslateX());

                // Slot B sits on the wheel's right: the offset light goes to the right of its centre.
                UIWheel wheel = UIWheel.getParticularWheel(WheelEnum.BLUE);
                UIBehaviorSlot slot = wheel.getParticularSlot(SlotEnum.B);
                double[] at = scene(slot.getX() + slot.getWidth() / 2, slot.getY() + slot.getHeight() / 2);
                mouse(slot.getImageView(), MouseEvent.MOUSE_PRESSED, at);
                // The last light in the list is read as the one the slot press placed: more than
                // 100 to the right of the wheel's centre and within 20 of the centre's height.
                UIWheelLight light = wheel.getLightList().get(wheel.getLightList().size() - 1);
                assertTrue(light.getX() > wheel.getCenterX() + 100, "light at " + light.getX());
                assertEquals(wheel.getCenterY(), light.getY() + light.getHeight() / 2, 20);
                mouse(slot.getImageView(), MouseEvent.MOUSE_RELEASED, at);
            });
        } finally {
            GameFx.restoreSize();
        }
    }

    @Test
    void ballReachingTheGoalShowsTheWinScreenAndRecordsTheLevelAsSolved() throws Exception {
        GameFx.run(() -> {
            load(UIButtonEnum.BASICLEVEL, UIButtonActionsEnum.BASICLEVEL, "04");
            // Saved progress is deleted first, so getBasicLevelBeaten(4) can only be true because
            // of this step.
            SaveData.deleteSaveData(UIButtonEnum.BASICLEVEL);
            if (WinScreen.getIsWinScreen()) WinScreen.loadScreen();
            Goal goal = Goal.getSingletonGoal();
            Level.game.getBall().setLocation(new Point2D.Double(goal.getCenterX(), goal.getCenterY()));
            Level.game.step();
            assertTrue(WinScreen.getIsWinScreen());
            assertTrue(SaveData.getBasicLevelBeaten(4));
        });
        // Read after the game call returns: Basic.txt in JavaPuzzleBall_SaveData under the user's
        // home must hold '1' at index 3, the fourth character, for level 4.
        assertEquals('1', Files.readString(Path.of(System.getProperty("user.home"), "JavaPuzzleBall_SaveData", "Basic.txt")).charAt(3));
    }
}
