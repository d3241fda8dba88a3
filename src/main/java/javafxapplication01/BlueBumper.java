/*
 * Blue bumper kind: both constructors pass the blue pressed image and sound to Bumper and record
 * the new bumper in a shared static list.
 */
package javafxapplication01;

import java.util.ArrayList;

public class BlueBumper extends Bumper {

    /**
     * Grows with every BlueBumper built, and nothing in this class removes entries; getBumperList
     * hands out this same list.
     */
    private static ArrayList<BlueBumper> blueBumpers = new ArrayList<>();
    
    public BlueBumper(double x, double y){
        super(x, y, "Images/BlueBumper.png", "Images/BlueBumperPressed.png", "Audio/Note1.wav", BumperEnum.BLUE);    
        addToBlueBumperList(this);
    }
    public BlueBumper (double x, double y, String imagePath, BumperEnum e){
        super(x, y, imagePath, "Images/BlueBumperPressed.png", "Audio/Note1.wav", e);
        addToBlueBumperList(this);
    }
    public static void addToBlueBumperList(BlueBumper b){
        blueBumpers.add(b);
    }
    public static ArrayList<? extends Bumper> getBumperList(){
        return blueBumpers;
    }
}
