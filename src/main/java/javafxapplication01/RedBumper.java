/*
 * A bumper with fixed red images and a fixed sound, where each new instance adds itself to a
 * class-wide static list.
 */
package javafxapplication01;

import java.util.ArrayList;

public class RedBumper extends Bumper {

    /**
     * This list is shared by every red bumper and only grows here.
     */
    private static ArrayList<RedBumper> redBumpers = new ArrayList<>();

    public RedBumper(double x, double y) {
        super(x, y, "Images/RedBumper.png", "Images/RedBumperPressed.png", "Audio/Note2.wav", BumperEnum.RED);
        addToRedBumperList(this);
    }

    public static void addToRedBumperList(RedBumper b) {
        redBumpers.add(b);
    }

    /**
     * Returns the live static list itself, so callers see every red bumper created so far.
     */
    public static ArrayList<? extends Bumper> getBumperList() {
        return redBumpers;
    }
}
