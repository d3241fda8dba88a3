/*
 * Describes each button style: toString returns the image resource path that UIButton loads,
 * getWidth the fitted pixel width and getFontSize the bold label size. UIButton derives the height
 * from the image's aspect ratio, so only the width is fixed here.
 */
package javafxapplication01;

public enum UIButtonEnum {
    
    SMALL {
        @Override public String toString() {
            return "Images/UIButton.png";
        }
        @Override public int getWidth() { return 100; }
        @Override public int getFontSize() { return 20; }
    },
    /**
     * BIG and MED share the same image and width and differ only in font size, 36 versus 32.
     */
    BIG {
        @Override public String toString() {
            return "Images/MedButton.png";
        }
        @Override public int getWidth() { return 350; }
        @Override public int getFontSize() { return 36; }
    },
    MED {
        @Override public String toString() {
            return "Images/MedButton.png";
        }
        @Override public int getWidth() { return 350; }
        @Override public int getFontSize() { return 32; }
    },
    /**
     * The four level constants share width 200 and font size 28; UIButton checks for these
     * constants to wrap their labels at 75 px.
     */
    TUTORIALLEVEL {
        @Override public String toString() {
            return "Images/TutorialLevelButton.png";
        }
        @Override public int getWidth() { return 200; }
        @Override public int getFontSize() { return 28; }
    },
    BASICLEVEL {
        @Override public String toString() {
            return "Images/BasicLevelButton.png";
        }
        @Override public int getWidth() { return 200; }
        @Override public int getFontSize() { return 28; }
    },
    INHERITANCELEVEL {
        @Override public String toString() {
            return "Images/InheritanceLevelButton.png";
        }
        @Override public int getWidth() { return 200; }
        @Override public int getFontSize() { return 28; }
    },
    LAMBDALEVEL {
        @Override public String toString() {
            return "Images/LambdaLevelButton.png";
        }
        @Override public int getWidth() { return 200; }
        @Override public int getFontSize() { return 28; }
    };
    
    abstract public int getWidth();
    abstract public int getFontSize();
    
}
