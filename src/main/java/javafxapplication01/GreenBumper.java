package javafxapplication01;

import java.util.ArrayList;

/**
 * A GreenBumper is also a BlueBumper: the constructor adds it to the blue list as well, so it
 * takes the blue wheel's behaviors unless the green wheel overrides them.
 */
public class GreenBumper extends BlueBumper {

    /**
     * Static, so it holds every green bumper built during the run; nothing here removes one.
     */
    private static ArrayList<GreenBumper> greenBumpers = new ArrayList<>();

    public GreenBumper(double x, double y) {
        super(x, y, "Images/GreenBumper.png", BumperEnum.GREEN);
        greenBumpers.add(this);
    }

    public static ArrayList<? extends Bumper> getBumperList() {
        // Returns the live list; the wildcard only stops callers adding to it.
        return greenBumpers;
    }
}
