/*
 * Ties each wheel colour to its image path, which toString returns and UIWheel passes on as its
 * image. It also ties it to the list of bumpers that wheel turns, the matching BumperEnum, and a
 * display colour.
 */
package javafxapplication01;

import java.util.ArrayList;

import javafx.scene.paint.Color;

public enum WheelEnum {   
    BLUE {
        @Override
        public String toString(){
            return "Images/BlueWheel.png";
        }
        
        @Override
        public ArrayList<? extends Bumper> getBumperList(){
            // When the blue wheel is dragged, UIWheel rotates the bumpers in this list, using the
            // BumperEnum from getBumperEnum.
            return BlueBumper.getBumperList();
        }
        
        @Override
        public Color getColor(){
            // BLUE has no colour, so callers of getColor must handle null.
            return null;
        }
        
        @Override
        public BumperEnum getBumperEnum(){
            return BumperEnum.BLUE;
        }
    },
    RED {
        @Override
        public String toString(){
            return "Images/RedWheel.png";
        }
        
        @Override
        public ArrayList<? extends Bumper> getBumperList(){
            return RedBumper.getBumperList();
        }
        
        @Override
        public Color getColor(){
            return Color.RED;
        }
        
        @Override
        public BumperEnum getBumperEnum(){
            return BumperEnum.RED;
        }
    },
    GREEN {
        @Override
        public String toString(){
            return "Images/GreenWheel.png";
        }
        
        @Override
        public ArrayList<? extends Bumper> getBumperList(){
            return GreenBumper.getBumperList();
        }
        
        @Override
        public Color getColor(){
            return Color.rgb(5,189, 88);
        }
        
        @Override
        public BumperEnum getBumperEnum(){
            return BumperEnum.GREEN;
        }
    };
    
    /**
     * Every constant overrides all three methods, so each wheel supplies its own bumpers, colour
     * and bumper kind.
     */
    public abstract ArrayList<? extends Bumper> getBumperList();
    public abstract Color getColor();
    public abstract BumperEnum getBumperEnum();
    
}
