package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Behavior;
import com.oracle.stcurr.javafundamentalsengine.engine.Collision;
import com.oracle.stcurr.javafundamentalsengine.engine.Game;
import com.oracle.stcurr.javafundamentalsengine.engine.GameObjectAction;
import com.oracle.stcurr.javafundamentalsengine.engine.GameRunnable;
import com.oracle.stcurr.javafundamentalsengine.engine.GameStatus;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javafx.animation.FadeTransition;
import javafx.animation.FadeTransitionBuilder;
import javafx.event.EventHandler;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.media.AudioClip;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.util.Duration;

/**
 * The Bumper class contains bumper-specific data and behavior about any given
 * bumper. Bumpers bounce the ball around and can carry assignable behaviors
 * such as walls, fans and blades.
 */
public abstract class Bumper extends ClickableObject {

    //Radius of the bumper's boundary while the ball is outside its bounce zone.
    private final double innerRadius = this.getWidth() / 2 + 5;
    /**
     * Outer boundary radius, used while the ball is inside the bounce zone. Field initializers run
     * after the super constructor, so innerRadius already sees width 60 and equals 35.
     */
    private final double outerRadius = 140;

    /**
     * Holds only the lines built by addDebugLines. It is emptied by removeDebugLines.
     */
    private List<Line> debugLineList = new ArrayList<Line>();
    /**
     * Degrees this bumper's behaviors are currently turned away from their original rotation
     * during play. It moves in 5-degree steps toward targetRotation.
     */
    private int midgameRotation = 0;

    protected SimpleWall simpleWall = null; //Wall behaviors that can be assigned.
    protected RotationWall rotationWall = null;
    protected TriangleWall triangleWall = null;
    protected Fan fan = null;
    protected Blade blade = null;
    /**
     * Every behavior currently attached, in the order added. rotateOne, destroy and undestroy walk
     * this list, so a behavior must be added here and also stored in its own field.
     */
    protected ArrayList<AssignableBehavior> assignedBehaviors = new ArrayList<>();

    //Amount that each behavior should rotate when the play button is pressed.
    private int targetRotation = 0;

    protected Image imagePressed; //Image view of the Bumper when it is pressed.
    protected AudioClip tone; //Audio tone the Bumper makes when pressed.
    private BumperEnum bumperEnum;
    private FadeTransition fadeTransition;
    private boolean isDestroyed = false;

    /**
     * A Bumper's constructor sets its images, dimensions, locations, sound tone,
     * and line 2D boundary.
     *
     * @param x Specified x value of the Bumper location.
     * @param y Specified y value of the Bumper location.
     * @param imagePath Specified default image path.
     * @param pressedImagePath Specified pressed image path.
     * @param audioPath Specified sound path of tone played when pressed.
     * @param type Specified BumperEnum type.
     */
    public Bumper(double x, double y, String imagePath, String pressedImagePath, String audioPath, BumperEnum type) {
        //Sets the Bumper's top-left corner depending on size, location, and 
        //its non-specified images size.
        super(60, x, y, imagePath);
        // Offsets the image so a narrower image sits centered in the 60-wide slot. With width 60
        // the offset is 0.
        imageView.setX(imageView.getX() + (60 - width) / 2);
        imageView.setY(imageView.getY() + (60 - height) / 2);
        setPressedAndTone(pressedImagePath, audioPath);
        bumperEnum = type;
        // Builds the first eight walls at the inner radius. ballLeavesOuterRadius relies on these
        // being the first eight entries.
        setLine2DList(innerRadius);
        this.interactions();
    }

    public List<Line> getDebugLineList() {
        return debugLineList;
    }

    public ArrayList<AssignableBehavior> getAssignableBehaviors() {
        return assignedBehaviors;
    }

    public int getMidgameRotation() {
        return midgameRotation;
    }

    public void resetMidgameRotation() {
        midgameRotation = 0;
    }

    public SimpleWall getSimpleWall() {
        return simpleWall;
    }

    public RotationWall getRotationWall() {
        return rotationWall;
    }

    public TriangleWall getTriangleWall() {
        return triangleWall;
    }

    public Fan getFan() {
        return fan;
    }

    public BumperEnum getBumperEnum() {
        return bumperEnum;
    }

    public int getTargetRotation() {
        return targetRotation;
    }

    public boolean getIsDestroyed() {
        return isDestroyed;
    }

    protected void setPressedAndTone(String pressedImagePath, String audioPath) {
        // Both paths are resolved relative to this class's package unless they start with "/". A
        // missing audio resource makes getResource return null, and the call to toString then
        // throws.
        imagePressed = new Image(getClass().getResourceAsStream(pressedImagePath));
        tone = new AudioClip(getClass().getResource(audioPath).toString());
    }

    public void addAmountToRotate(int amount) {
        targetRotation += amount;
    }

    public void resetTargetRotation() {
        targetRotation = 0;
    }

    /**
     * Constructs a Line2D object for the Bumper's boundary depending on the
     * length of the inputted radius. In other words, radius represents the
     * distance from the center of the boundary to its vertices.
     *
     * @param radius The required distance from the center point of the Line2D
     * boundary to its vertices.
     */
    private void setLine2DList(double radius) {
        // Eight vertices spaced 45 degrees apart, starting at 22.5 degrees clockwise from straight
        // up (screen y grows downward), so the octagon has flat edges at top, bottom and sides.
        // For radius 35, p1 is about (centerX + 13.4, centerY - 32.3).
        Point2D.Double p1 = new Point2D.Double(centerX + (radius * Math.sin(Math.toRadians(22.5))),
                centerY - (radius * Math.cos(Math.toRadians(22.5))));
        Point2D.Double p2 = new Point2D.Double(centerX + (radius * Math.sin(Math.toRadians(67.5))),
                centerY - (radius * Math.cos(Math.toRadians(67.5))));
        Point2D.Double p3 = new Point2D.Double(centerX + (radius * Math.sin(Math.toRadians(112.5))),
                centerY - (radius * Math.cos(Math.toRadians(112.5))));
        Point2D.Double p4 = new Point2D.Double(centerX + (radius * Math.sin(Math.toRadians(157.5))),
                centerY - (radius * Math.cos(Math.toRadians(157.5))));
        Point2D.Double p5 = new Point2D.Double(centerX + (radius * Math.sin(Math.toRadians(202.5))),
                centerY - (radius * Math.cos(Math.toRadians(202.5))));
        Point2D.Double p6 = new Point2D.Double(centerX + (radius * Math.sin(Math.toRadians(247.5))),
                centerY - (radius * Math.cos(Math.toRadians(247.5))));
        Point2D.Double p7 = new Point2D.Double(centerX + (radius * Math.sin(Math.toRadians(292.5))),
                centerY - (radius * Math.cos(Math.toRadians(292.5))));
        Point2D.Double p8 = new Point2D.Double(centerX + (radius * Math.sin(Math.toRadians(337.5))),
                centerY - (radius * Math.cos(Math.toRadians(337.5))));

        // Appends to the existing walls rather than replacing them. Calling this again with
        // another radius leaves both octagons in the list.
        walls.add(new Line2D.Double(p1, p2));
        walls.add(new Line2D.Double(p2, p3));
        walls.add(new Line2D.Double(p3, p4));
        walls.add(new Line2D.Double(p4, p5));
        walls.add(new Line2D.Double(p5, p6));
        walls.add(new Line2D.Double(p6, p7));
        walls.add(new Line2D.Double(p7, p8));
        walls.add(new Line2D.Double(p8, p1));
    }

    /**
     * Creates a Line that represents each wall in this Bumper's wall list at
     * the wall's location and draws them.
     */
    protected void addDebugLines() {
        // Draws whatever walls exist right now, so after a bump this includes the outer octagon's
        // eight walls too.
        for (Line2D wall : this.walls) {
            Line line = new Line(
                    wall.getX1(), wall.getY1(),
                    wall.getX2(), wall.getY2());
            line.setStrokeWidth(2);
            line.setStroke(Color.YELLOW);
            this.debugLineList.add(line);
        }
        Level.drawBumperDebugLine(this);
    }

    /**
     * Undraws the debugging lines of this Bumper's walls from the screen and
     * clears them.
     */
    protected void removeDebugLines() {
        // Undrawing happens before the clear, so this Bumper is passed in while its lines are
        // still listed.
        Level.undrawBumperDebugLine(this);
        this.debugLineList.clear();

    }

    /**
     * When this Bumper has a ball bounce off of any of its walls, the Bumper's
     * image changes to the pressed image and Line2D boundary of the Bumper
     * becomes the area of the outer radius.
     */
    public void bumpedByBall() {
        this.imageView.setImage(imagePressed);
        this.tone.play();
        // Adds a second octagon at radius 140 on top of the inner one, making 16 walls. Repeated
        // bumps keep appending more.
        this.setLine2DList(this.outerRadius);
    }

    /**
     * When this Bumper has a ball bounce off of its outer radius, the Bumper's
     * image reverts back to its default image and its Line2D boundary reverts
     * back to the area of the inner radius.
     */
    public void ballLeavesOuterRadius() {
        this.imageView.setImage(image);
        // Trims everything after the inner octagon, however many outer rings were appended, so
        // exactly eight walls remain.
        while (walls.size() > 8) {
            walls.remove(walls.size() - 1);
        }
    }

    /**
     * Automatically rotates a bumper during mid-game. Returns false once the
     * target rotation is reached or the UIPlayButton is no longer playing.
     */
    private boolean autoRotate() {
        // Steps toward the target. If the target is below the current rotation, the step is made
        // negative.
        int degreesPerTick = 5; //Adjust this value to change how fast bumpers rotate when Play is pressed.
        if (targetRotation < midgameRotation) {
            degreesPerTick *= -1;
        }

        // When play stops, behaviors snap back to their original rotation (change 0) and both
        // counters are cleared, so the next play starts from zero.
        if (!UIPlayButton.getIsPlaying()) {
            this.midgameRotation = 0;
            Bumper.rotateOne(this, 0);
            resetTargetRotation();
            return false;
        }
        // Stops when the magnitudes match. Because each step is 5 degrees, this is only reached
        // when the target is a multiple of 5. For example, a target of 90 stops after 18 calls.
        if (Math.abs(midgameRotation) == Math.abs(targetRotation)) {
            return false;
        }
        midgameRotation += degreesPerTick;
        Bumper.rotateOne(this, midgameRotation);
        return true;
    }

    /**
     * Checks if the ball is still within a bounce zone of a bumper then perform
     * custom affect operations.
     *
     * @param collision Contains information about it's colliding game object.
     * @return An object that contains information about how this game object is
     * to be affected.
     */
    @Override
    public GameObjectAction affect(Collision collision) {
        // Euclidean distance from the collision point to this bumper's center. The bounce zone
        // reaches innerRadius + 50, which is 85.
        double distance = Math.sqrt(Math.pow(collision.getCollisionPoint().getX() - this.centerX, 2)
                + Math.pow((collision.getCollisionPoint().getY() - this.centerY), 2));
        // A blade ball destroys the bumper before the next check. Because isDestroyed is then
        // true, the same collision falls through to the non-bouncing branch instead of bouncing.
        if (Ball.getSingletonBall().getIsBladeBall()
                && distance <= this.innerRadius + 50 && !this.isDestroyed) {
            Ball.getSingletonBall().setBladeToBall();
            this.destroy();
        }
        if (distance <= this.innerRadius + 50 && !this.isDestroyed) {
            return new GameObjectAction(true, new Behavior() {
                @Override
                public GameStatus step(com.oracle.stcurr.javafundamentalsengine.engine.Ball ball, Game game) {
                    Point2D destination = ball.calculateDestination(); //Bounce directions
                    ball.setLocation(destination);
                    ball.setBehavior(null);
                    // Expands the boundary to the outer ring so the ball is tracked until it
                    // leaves it.
                    Bumper.this.bumpedByBall();
                    return GameStatus.RUNNING;
                }
            });
        }
        // Reached when the collision is outside the bounce zone or the bumper is destroyed.
        return new GameObjectAction(false, new Behavior() {
            @Override
            public GameStatus step(com.oracle.stcurr.javafundamentalsengine.engine.Ball ball, Game game) {
                Point2D destination = ball.calculateDestination();
                ball.setLocation(destination);
                ball.setBehavior(null);
                // A destroyed bumper keeps its walls and is not rotated.
                if (!Bumper.this.isDestroyed) {
                    Bumper.this.ballLeavesOuterRadius();
                    // Every such collision schedules another rotation runnable that keeps stepping
                    // this bumper toward targetRotation.
                    game.addRunnable(new GameRunnable() {
                        @Override
                        public boolean run() {
                            return Bumper.this.autoRotate();
                        }
                    });
                }
                return GameStatus.RUNNING;
            }
        });
    }

    /**
     * Rotates a specified bumper type by the specified degree.
     *
     * @param arr The ArrayList of bumpers to rotate.
     * @param change Number of degrees to change the target rotation by.
     * @param type Specified BumperEnum type.
     */
    public static void rotateAll(ArrayList<? extends Bumper> arr, double change, BumperEnum type) {
        for (Bumper bumper : arr) {
            // Only bumpers whose BumperEnum matches type are rotated. The others are left
            // untouched.
            if (bumper.bumperEnum == type) {
                rotateOne(bumper, change);
            }
        }
    }

    /**
     * Rotates a particular bumper's behaviors to their original rotation plus
     * the specified degree.
     *
     * @param bumper The bumper to rotate.
     * @param change Number of degrees to add to the original rotation.
     */
    public static void rotateOne(Bumper bumper, double change) {
        for (AssignableBehavior assignable : bumper.assignedBehaviors) {
            // Rotation is absolute, not cumulative: each behavior is set to its original rotation
            // plus change. A change of 0 restores the original.
            assignable.setRotation(assignable.getOriginalRotation() + change);
        }
    }

    /**
     * Resets the original rotation of all bumpers inside an ArrayList.
     *
     * @param arr The ArrayList to reset the bumper rotations in.
     * @param type Specified BumperEnum type.
     */
    public static void resetOriginalRotationAll(ArrayList<? extends Bumper> arr, BumperEnum type) {
        for (Bumper bumper : arr) {
            if (bumper.bumperEnum == type) {
                resetOriginalRotationOne(bumper);
            }
        }
    }

    /**
     * Resets the original rotation of a particular bumper.
     *
     * @param bumper The bumper to reset the rotation values in.
     */
    public static void resetOriginalRotationOne(Bumper bumper) {
        for (AssignableBehavior assignable : bumper.assignedBehaviors) {
            assignable.resetOriginalRotation();
        }
    }

    public void destroy() {
        // Fades the image out over 0.2 seconds. There is no guard on isDestroyed, so a second call
        // replays the fade, the image change and the tone.
        fadeTransition = FadeTransitionBuilder.create()
                .duration(Duration.seconds(.2))
                .node(this.imageView)
                .fromValue(1)
                .toValue(0)
                .build();
        fadeTransition.playFromStart();
        this.isDestroyed = true;
        this.imageView.setImage(this.imagePressed);
        this.tone.play();
        for (AssignableBehavior ab : this.assignedBehaviors) {
            ab.destroy();
        }
    }

    public void undestroy() {
        // The fade-in and image reset run only for a destroyed bumper. The behaviors are
        // undestroyed either way.
        if (this.isDestroyed) {
            fadeTransition = FadeTransitionBuilder.create()
                    .duration(Duration.seconds(.2))
                    .node(this.imageView)
                    .fromValue(0)
                    .toValue(1)
                    .build();
            fadeTransition.playFromStart();
            this.isDestroyed = false;
            this.imageView.setImage(this.image);
        }
        for (AssignableBehavior ab : this.assignedBehaviors) {
            ab.undestroy();
        }
    }

    /**
     * Adds a simple wall to every single Bumper inside an ArrayList.
     *
     * @param list The ArrayList of bumpers to add a simple wall to.
     * @param slot The UIBehaviorSlot the simple wall came from.
     * @param color Specified Color to color the simple wall.
     */
    public static void addSimpleWalls(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, Color color, WheelEnum wheel, boolean skip) {
        // Runs once for the whole list, before any bumper is changed.
        polymorphismCheck(list, slot, color, wheel, skip);
        for (Bumper bumper : list) {
            // Skips bumpers that the green wheel's own assignment for this slot takes precedence
            // over.
            if (reversePolymorphismCheck(bumper, list, slot, color, wheel, skip)) {
                continue;
            }
            // A bumper that already has this wall keeps it, so repeated calls add no duplicates.
            if (bumper.simpleWall == null) {
                bumper.simpleWall = new SimpleWall(bumper, slot, color);
                bumper.assignedBehaviors.add(bumper.simpleWall);
                bumper.simpleWall.drawNewBehavior(wheel);
                // The bumper image is raised above the newly drawn behavior, and then the fan
                // image is raised above the bumper, so a fan always stays on top.
                bumper.imageView.toFront();
            }
            if (bumper.fan != null) {
                bumper.fan.imageView.toFront();
            }
        }
    }

    /**
     * Adds a rotation wall to every single Bumper inside an ArrayList.
     *
     * @param list The ArrayList of bumpers to add a rotation wall to.
     * @param slot The UIBehaviorSlot the rotation wall came from.
     * @param color Specified Color to color the rotation wall.
     */
    public static void addRotationWalls(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, Color color, WheelEnum wheel, boolean skip) {
        polymorphismCheck(list, slot, color, wheel, skip);
        for (Bumper bumper : list) {
            if (reversePolymorphismCheck(bumper, list, slot, color, wheel, skip)) {
                continue;
            }
            if (bumper.rotationWall == null) {
                bumper.rotationWall = new RotationWall(bumper, slot, color);
                bumper.assignedBehaviors.add(bumper.rotationWall);
                bumper.rotationWall.drawNewBehavior(wheel);
                bumper.imageView.toFront();
            }
            if (bumper.fan != null) {
                bumper.fan.imageView.toFront();
            }
        }
    }

    /**
     * Adds a triangle wall to every single Bumper inside an ArrayList.
     *
     * @param list The ArrayList of bumpers to add a triangle wall to.
     * @param slot The UIBehaviorSlot the triangle wall came from.
     * @param color Specified Color to color the triangle wall.
     */
    public static void addTriangleWalls(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, Color color, WheelEnum wheel, boolean skip) {
        polymorphismCheck(list, slot, color, wheel, skip);
        for (Bumper bumper : list) {
            if (reversePolymorphismCheck(bumper, list, slot, color, wheel, skip)) {
                continue;
            }
            if (bumper.triangleWall == null) {
                bumper.triangleWall = new TriangleWall(bumper, slot, color);
                bumper.assignedBehaviors.add(bumper.triangleWall);
                bumper.triangleWall.drawNewBehavior(wheel);
                bumper.imageView.toFront();
            }
            if (bumper.fan != null) {
                bumper.fan.imageView.toFront();
            }
        }
    }

    /**
     * Adds a fan to every single Bumper inside an ArrayList.
     *
     * @param list The ArrayList of bumpers to add a fan to.
     * @param slot The UIBehaviorSlot the fan wall came from.
     * @param color Specified Color to color the fan.
     */
    public static void addFans(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, Color color, WheelEnum wheel, boolean skip) {
        polymorphismCheck(list, slot, color, wheel, skip);
        for (Bumper bumper : list) {
            if (reversePolymorphismCheck(bumper, list, slot, color, wheel, skip)) {
                continue;
            }
            // The fan itself is raised, not the bumper, because the fan belongs on top.
            if (bumper.fan == null) {
                bumper.fan = new Fan(bumper, slot, color);
                bumper.assignedBehaviors.add(bumper.fan);
                bumper.fan.drawNewBehavior(wheel);
                bumper.fan.imageView.toFront();
            }
        }
    }

    /**
     * Adds a blade to every single Bumper inside an ArrayList.
     *
     * @param list The ArrayList of bumpers to add a blade to.
     * @param slot The UIBehaviorSlot the fan wall came from.
     * @param color Specified Color to color the blade.
     */
    public static void addBlades(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, Color color, WheelEnum wheel, boolean skip) {
        polymorphismCheck(list, slot, color, wheel, skip);
        for (Bumper bumper : list) {
            if (reversePolymorphismCheck(bumper, list, slot, color, wheel, skip)) {
                continue;
            }
            if (bumper.blade == null) {
                bumper.blade = new Blade(bumper, slot, color);
                bumper.assignedBehaviors.add(bumper.blade);
                bumper.blade.drawNewBehavior(wheel);
                bumper.imageView.toFront();
            }
            if (bumper.fan != null) {
                bumper.fan.imageView.toFront();
            }
        }
    }

    public static void polymorphismCheck(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, Color color, WheelEnum wheel, boolean skip) {
        // When a behavior is assigned from the green wheel (skip false), any behavior the blue
        // wheel holds in the same slot is removed from the green wheel's bumpers. The slot's
        // assignment is then cleared, so the green one replaces it.
        if (wheel == WheelEnum.GREEN && skip == false) {
            UIWheel greenWheel = UIWheel.getParticularWheel(WheelEnum.GREEN);
            UIWheel blueWheel = UIWheel.getParticularWheel(WheelEnum.BLUE);
            IconEnum icon = blueWheel.getParticularSlot(slot.getSlotEnum()).getBehaviorAssigned();
            if (icon != null) {
                icon.removeBehavior(greenWheel.getWheelEnum().getBumperList(), slot, wheel);
                slot.setBehaviorAssigned(null);
            }
        }
    }

    public static boolean reversePolymorphismCheck(Bumper bumper, ArrayList<? extends Bumper> list, UIBehaviorSlot slot, Color color, WheelEnum wheel, boolean skip) {
        boolean continueCheck = false;
        // Applies only to assignments from the blue wheel when a green wheel exists.
        if (wheel == WheelEnum.BLUE && skip == false && UIWheel.getParticularWheel(WheelEnum.GREEN) != null) {
            UIWheel greenWheel = UIWheel.getParticularWheel(WheelEnum.GREEN);
            IconEnum icon = greenWheel.getParticularSlot(slot.getSlotEnum()).getBehaviorAssigned();
            // Matches by enum name, so only BumperEnum.GREEN bumpers are skipped, and only while
            // the green wheel has a behavior in this slot.
            if (icon != null && bumper.bumperEnum.toString().contains("GREEN")) {
                continueCheck = true;
            }
        }
        return continueCheck;
    }

    /**
     * Removes a simple wall from every single Bumper inside an ArrayList.
     *
     * @param list The ArrayList of bumpers to removed a simple wall from.
     * @param slot The UIBehaviorSlot the simple wall came from.
     */
    public static void removeSimpleWalls(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, WheelEnum wheel) {
        // Runs before the removal loop. When removing from the green wheel, it restores the blue
        // wheel's behavior for this slot.
        undoPolymorphismCheck(list, slot, wheel);
        for (Bumper bumper : list) {
            // Bumpers without this behavior are left as they are, so removing twice is harmless.
            if (bumper.simpleWall != null) {
                bumper.simpleWall.undrawBehavior();
                // The behavior is cleared from both the list and its field, keeping the two in
                // step.
                bumper.assignedBehaviors.remove(bumper.simpleWall);
                bumper.simpleWall = null;
            }
        }
    }
    
    /**
     * Removes a rotation wall from every single Bumper inside an ArrayList.
     *
     * @param list The ArrayList of bumpers to removed a rotation wall from.
     * @param slot The UIBehaviorSlot the rotation wall came from.
     */
    public static void removeRotationWalls(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, WheelEnum wheel) {
        undoPolymorphismCheck(list, slot, wheel);
        for (Bumper bumper : list) {
            if (bumper.rotationWall != null) {
                bumper.rotationWall.undrawBehavior();
                bumper.assignedBehaviors.remove(bumper.rotationWall);
                bumper.rotationWall = null;
            }
        }
    }
    
    /**
     * Removes a triangle wall from every single Bumper inside an ArrayList.
     *
     * @param list The ArrayList of bumpers to removed a triangle wall from.
     * @param slot The UIBehaviorSlot the triangle wall came from.
     */
    public static void removeTriangleWalls(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, WheelEnum wheel) {
        undoPolymorphismCheck(list, slot, wheel);
        for (Bumper bumper : list) {
            if (bumper.triangleWall != null) {
                bumper.triangleWall.undrawBehavior();
                bumper.assignedBehaviors.remove(bumper.triangleWall);
                bumper.triangleWall = null;
            }
        }
    }
    
    /**
     * Removes a fan from every single Bumper inside an ArrayList.
     *
     * @param list The ArrayList of bumpers to removed a fan from.
     * @param slot The UIBehaviorSlot the fan came from.
     */
    public static void removeFans(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, WheelEnum wheel) {
        undoPolymorphismCheck(list, slot, wheel);
        for (Bumper bumper : list) {
            if (bumper.fan != null) {
                bumper.fan.undrawBehavior();
                bumper.assignedBehaviors.remove(bumper.fan);
                bumper.fan = null;
            }
        }
    }
    
    /**
     * Removes a blade from every single Bumper inside an ArrayList.
     *
     * @param list The ArrayList of bumpers to removed a blade from.
     * @param slot The UIBehaviorSlot the blade came from.
     */
    public static void removeBlades(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, WheelEnum wheel) {
        undoPolymorphismCheck(list, slot, wheel);
        for (Bumper bumper : list) {
            if (bumper.blade != null) {
                bumper.blade.undrawBehavior();
                bumper.assignedBehaviors.remove(bumper.blade);
                bumper.blade = null;
            }
        }
    }

    public static void undoPolymorphismCheck(ArrayList<? extends Bumper> list, UIBehaviorSlot slot, WheelEnum wheel) {
        // When a green assignment is removed, the behavior the blue wheel holds in the same slot
        // is reassigned to the blue wheel's bumpers and becomes the slot's assignment again.
        if (wheel == WheelEnum.GREEN) {
            UIWheel blueWheel = UIWheel.getParticularWheel(WheelEnum.BLUE);
            IconEnum blueIcon = blueWheel.getParticularSlot(slot.getSlotEnum()).getBehaviorAssigned();
            if (blueIcon != null) {
                blueIcon.assignBehavior(blueWheel.getWheelEnum().getBumperList(), slot, null, wheel, true);
                slot.setBehaviorAssigned(blueIcon);
            }
        }
    }

    /**
     * Sets what image the bumper should go to when it is hovered over and when
     * it is pressed. Executed when the mouse hovers or clicks on the bumper.
     */
    @Override
    public void interactions() {
        // Keeps the hover highlight from ClickableObject. The press and release handlers are added
        // alongside it.
        super.interactions();

        imageView.setOnMousePressed(new EventHandler<MouseEvent>() {

            @Override
            public void handle(MouseEvent me) {
                // A destroyed bumper ignores presses: no pressed image, no tone and no tooltip.
                if (!isDestroyed) {
                    imageView.setImage(imagePressed);
                    tone.play();
                    // A bumper with no behavior attached gets the bumper tooltip. Any attached
                    // behavior switches it to the rotate tooltip.
                    if (Bumper.this.simpleWall == null
                            && Bumper.this.rotationWall == null
                            && Bumper.this.triangleWall == null
                            && Bumper.this.fan == null
                            && Bumper.this.blade == null) {
                        Goal.getSingletonGoal().tooltipBumper();
                    } else {
                        Goal.getSingletonGoal().tooltipRotate();
                    }
                }
            }
        });
        imageView.setOnMouseReleased(new EventHandler<MouseEvent>() {

            @Override
            public void handle(MouseEvent me) {
                // Release always restores the default image, even for a destroyed bumper.
                imageView.setImage(image);
                Goal.getSingletonGoal().tooltipCancel();
            }
        });
    }
}
