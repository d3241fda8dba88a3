/*
 * Ties each draggable behavior icon to its image, its player-facing label and the Bumper static
 * methods that attach or detach that behavior. All five constants override the same four methods.
 * assignBehavior and removeBehavior forward their arguments unchanged to a matching Bumper add and
 * remove pair, so the per-bumper work happens in Bumper. A caller holding only an IconEnum can
 * therefore apply it to any bumper list without a switch. A new behavior needs a constant that
 * supplies all three abstract methods and a toString with its image path.
 */
package javafxapplication01;

import java.util.ArrayList;

import javafx.scene.paint.Color;

/**
 * One constant per assignable behavior. Like SlotEnum, toString gives the icon's image path, so
 * printing or concatenating a constant yields a path, not its name.
 */
public enum IconEnum {

    /**
     * Each constant's body is a constant-specific class, so every abstract method below must be
     * implemented in it or the enum does not compile.
     */
    SIMPLE {
                @Override
                public String toString() {
                    return "Images/SimpleWallIcon.png";
                }

                // A separate label method is needed because toString already returns the image
                // path.
                @Override
                public String getTooltipText() {
                    return "Simple Wall";
                }

                @Override
                public void assignBehavior(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, Color color, WheelEnum wheel, boolean skip) {
                    // Colour, wheel and skip pass straight through; what skip changes is decided
                    // inside Bumper.addSimpleWalls.
                    Bumper.addSimpleWalls(list, slot, color, wheel, skip);
                }

                @Override
                public void removeBehavior(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, WheelEnum wheel) {
                    // Removal gets no colour or skip flag, only the list, slot and wheel.
                    Bumper.removeSimpleWalls(list, slot, wheel);
                }
            },
    /**
     * Same pattern as SIMPLE; only the image, the label and the Bumper pair differ, here the
     * rotation walls.
     */
    ROTATION {
                @Override
                public String toString() {
                    return "Images/RotationWallIcon.png";
                }

                @Override
                public String getTooltipText() {
                    return "Rotation Wall";
                }

                @Override
                public void assignBehavior(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, Color color, WheelEnum wheel, boolean skip) {
                    Bumper.addRotationWalls(list, slot, color, wheel, skip);
                }

                @Override
                public void removeBehavior(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, WheelEnum wheel) {
                    Bumper.removeRotationWalls(list, slot, wheel);
                }
            },
    /**
     * Forwards to the triangle-wall pair in Bumper.
     */
    TRIANGLE {
                @Override
                public String toString() {
                    return "Images/TriangleWallIcon.png";
                }

                @Override
                public String getTooltipText() {
                    return "Triangle Wall";
                }

                @Override
                public void assignBehavior(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, Color color, WheelEnum wheel, boolean skip) {
                    Bumper.addTriangleWalls(list, slot, color, wheel, skip);
                }

                @Override
                public void removeBehavior(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, WheelEnum wheel) {
                    Bumper.removeTriangleWalls(list, slot, wheel);
                }
            },
    /**
     * Forwards to Bumper.addFans and removeFans; the Fan behavior sends a ball off the way the fan
     * faces instead of bouncing it.
     */
    FAN {
                @Override
                public String toString() {
                    return "Images/FanIcon.png";
                }

                @Override
                public String getTooltipText() {
                    return "Fan";
                }

                @Override
                public void assignBehavior(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, Color color, WheelEnum wheel, boolean skip) {
                    Bumper.addFans(list, slot, color, wheel, skip);
                }

                @Override
                public void removeBehavior(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, WheelEnum wheel) {
                    Bumper.removeFans(list, slot, wheel);
                }
            },
    /**
     * Last constant: the semicolon after its body ends the constant list before the abstract
     * declarations.
     */
    BLADE {
                @Override
                public String toString() {
                    return "Images/BladeIcon.png";
                }

                @Override
                public String getTooltipText() {
                    return "Blade";
                }

                @Override
                public void assignBehavior(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, Color color, WheelEnum wheel, boolean skip) {
                    Bumper.addBlades(list, slot, color, wheel, skip);
                }

                @Override
                public void removeBehavior(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, WheelEnum wheel) {
                    Bumper.removeBlades(list, slot, wheel);
                }
            };

    /**
     * The behavior's name as the player reads it, shown in the icon's tooltip.
     */
    public abstract String getTooltipText();

    /**
     * Adds this behavior, from the given slot, to every bumper in the list.
     */
    public abstract void assignBehavior(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, Color color, WheelEnum wheel, boolean skip);

    /**
     * Removes this behavior from every bumper in the list.
     */
    public abstract void removeBehavior(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, WheelEnum wheel);

}
