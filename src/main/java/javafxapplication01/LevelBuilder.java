package javafxapplication01;

import com.oracle.stcurr.javafundamentalsengine.engine.Direction;

import java.util.Scanner;
import java.util.logging.Logger;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;

/**
 * Given the name of a file, create a level from that file
 * 
 */
public class LevelBuilder implements Colorizeable {
    
    /**
     * One scanner field shared by the whole class. The constructor assigns it, passes it to each
     * create method and closes it in the finally block.
     */
    private static Scanner s = null;
    
    // Used to tell the UI which icons to display.  Fill arrays with strings from the level text files
    // to create restricted or autoassigned icons.
    
    // {restricted, autoAssignWheel, autoAssignSlot}
    private String[] hasSimpleWall = {"true", null, null};
    private String[] hasRotationWall = {"true", null, null};
    private String[] hasTriangleWall = {"true", null, null};
    private String[] hasFan = {"true", null, null};
    private String[] hasBlade = {"true", null, null};
    
    // Filter UI.
    private boolean hasDirectionUI = false;
    private boolean hasFilterUI1 = false;
    private boolean hasFilterUI2 = false;
    private boolean hasFilterUIForEachBlock = false;
    private boolean hasFilterUIOr = false;
    private boolean hasFilterUITwoFilters = false;
    
    // The background image.
    private boolean animateBackground = true;
    /**
     * Loaded as the object is built, so it exists before the constructor body uses it as both the
     * image and its own clip.
     */
    private Image background = new Image(getClass().getResourceAsStream("Images/Background_05.png"));
    private ImageView backgroundView = new ImageView(background);
    
    // Drawing the UI panel on the right-hand side of the level.
    private Image UIPanel;
    private ImageView UIPanelView;
    
    // The UI icon badges.
    private Image iconContainer;
    private ImageView iconContainerView;
    
    // The UI header.
    private Image UIHeader;
    private ImageView UIHeaderView;
    
    // The scrolling LCD.
    private ScrollingLCD lcd;
    
    /**
     * Does the work to build the level from the text file.
     * @param fileName the name of the file
     */
    public LevelBuilder(String fileName) {
        
        // Clipping the view to its own image limits drawing to the image's shape, so the colour
        // applied next stays inside that shape.
        backgroundView.setClip(new ImageView(background));
        Colorizeable.colorize(Color.rgb(60, 34, 162), backgroundView);
        backgroundView.setCache(true);
        
        // Create the UIPanel.
        UIPanel = new Image(getClass().getResourceAsStream("Images/UI_window01.png"));
        UIPanelView = new ImageView(UIPanel);
        // The panel, header and icon container all sit at x = 900, the same width as the pulsing
        // background added after parsing. The header and container are fitted to 380 wide.
        UIPanelView.setLayoutX(900);
        UIPanelView.autosize();
        UIPanelView.setCache(true);
        
        // Create the UIHeader.
        UIHeader = new Image(getClass().getResourceAsStream("Images/UIHeader.png"));
        UIHeaderView = new ImageView(UIHeader);
        UIHeaderView.setPreserveRatio(true);
        UIHeaderView.setFitWidth(380);
        UIHeaderView.setLayoutX(900);
        UIHeaderView.setLayoutY(0);
        UIHeaderView.setCache(true);

        // Create the IconContainer only if this level is not a lambda level.
        if (!Level.getLevelType().equals(UIButtonEnum.LAMBDALEVEL)) {
            iconContainer = new Image(getClass().getResourceAsStream("Images/IconContainer.png"));
            iconContainerView = new ImageView(iconContainer);
            iconContainerView.setPreserveRatio(true);
            iconContainerView.setFitWidth(380);
            iconContainerView.setLayoutX(900);
            iconContainerView.setLayoutY(646);
            iconContainerView .setCache(true);
        }

        try {
        // A missing resource gives a null stream, and the Scanner constructor throws
        // NullPointerException on it. That is reported below as file not found.
        s = new Scanner(LevelBuilder.class.getResourceAsStream(fileName));
         
        // Tokens are whitespace separated and unknown tokens are skipped. Each create method must
        // therefore read exactly its own arguments, or the leftovers are taken as keywords.
        while (s.hasNext()){
            String currentString = s.next();
            // The patterns hold no regex metacharacters, so matches is a whole-token comparison.
            // "NoAnimation" never triggers the "No" branch.
            if (currentString.matches("LCD")) { // Check for match with createStatements
                createLCD(s);   // If match, pass the scanner to the create statement and continue parsing the text file
            } else if (currentString.matches("Ball")) {
                createBall(s);
            } else if (currentString.matches("LevelGeometry")) {
                createLevelGeometry(s);
            } else if (currentString.matches("Goal")) {
                createGoal(s);
            } else if (currentString.matches("BlueBumper")) {
                createBlueBumper(s);
            } else if (currentString.matches("RedBumper")) {
                createRedBumper(s);
            } else if (currentString.matches("GreenBumper")) {
                createGreenBumper(s);
            } else if (currentString.matches("LambdaCollectable")) {
                createLambdaCollectable(s);
            } else if (currentString.matches("No")) {
                restrictIcons(s);
            } else if (currentString.matches("AutoAssign")) {
                autoAssignIcon(s);
            } else if (currentString.matches("NoAnimation")) {
                this.animateBackground = false;
            } else if (currentString.matches("LambdaDirection")) {
                this.hasDirectionUI = true;
            } else if (currentString.matches("LambdaFilter1")) {
                this.hasFilterUI1 = true;
            } else if (currentString.matches("LambdaFilter2")) {
                this.hasFilterUI2 = true;
            } else if (currentString.matches("LambdaFilterForEachBlock")) {
                this.hasFilterUIForEachBlock = true;
            } else if (currentString.matches("LambdaFilterOr")) {
                this.hasFilterUIOr = true;
            } else if (currentString.matches("LambdaFilterTwoFilters")) {
                this.hasFilterUITwoFilters = true;
            }
        }
        // After everything else is drawn, draw the background pulsing box if required.
        if (animateBackground) JavaPuzzleBall.root.getChildren().add(Colorizeable.createPulsingBackground(0, 720, 900, 200, Color.rgb(128, 0, 0)));
        
        // If the name of the file being parsed contains "Lambda", then create a lambda UI accordingly.
        if (fileName.contains("Lambda")) {
            new LambdaUIBuilder(this.hasDirectionUI, this.hasFilterUI1, this.hasFilterUI2, this.hasFilterUIForEachBlock, this.hasFilterUIOr, this.hasFilterUITwoFilters);
        } else {
            new UIBuilder(hasSimpleWall, hasRotationWall, hasTriangleWall, hasFan, hasBlade, fileName);
        }
        
        } catch (NullPointerException ex) { //if improper fileName send error to console and return before level construction
            System.err.println("File '" + fileName + "' not found.");
            return;
        } catch (Exception ex) {
            // Objects created before the failure stay created, because parsing stops partway
            // rather than undoing them.
            Logger.getLogger(getClass().getName()).log(java.util.logging.Level.SEVERE, null, ex);
            return;
        } finally {
            if (s != null) {
                s.close();
            }
        }
    }
    
    /**
     * Reads two coordinates, x and y, from the text file being read and returns it as a position array.
     * @param objectName the text message displayed to indicate which value could not be read
     * @param s the scanner object being used to parse the given text file
     * @return a 2-slot integer array containing the x value at slot 0 and the y value at slot 1
     */
    private int[] readCoordinates(String objectName, Scanner s) {
        // Returns null if either value is not an int. A bad X consumes nothing, but a bad Y leaves
        // X already read. For "Goal 100 abc", 100 is consumed and "abc" is then read by the main
        // loop as a keyword and ignored.
        int[] position = {0,0};
        if (s.hasNextInt()) {
            position[0] = s.nextInt();
            if (s.hasNextInt()) {
                position[1] = s.nextInt();
            } else {
                System.err.println("Bad Y value for " + objectName + ".");
                return null;
            }
        } else {
            System.err.println("Bad X value for " + objectName + ".");
            return null;
        }
        return position;
    }
    
    /**
     * When the next entry in the text file matches "LCD", this method fetches the arguments and creates an LCD 
     * with the proper values.
     * @param s the scanner object being used to parse the given text file for the LCD arguments
     */
    private void createLCD(Scanner s) {
        String path;
        int[] position = readCoordinates("LCD", s);
        if (position == null) return;
           
        // Syntax is "LCD x y name [fontSize enableScrolling]". The name "Intro" becomes the path
        // "Text/Intro.txt".
        if (s.hasNext()) {
            path = "Text/"+s.next()+".txt";
                if (s.hasNextInt()) {
                    int fontSize = s.nextInt();
                    // A font size with no boolean after it creates no LCD, and the font size is
                    // consumed anyway.
                    if (s.hasNextBoolean()) {
                        boolean enableScrolling = s.nextBoolean();
                        lcd = new ScrollingLCD(position[0],position[1],path,fontSize, enableScrolling);
                    }
                } else {
                        try {
                            lcd = new ScrollingLCD(position[0],position[1],path);
                        } catch(Exception e) {
                            System.err.println("Invalid path for scrollingLCD.  The next object might not exist.");
                        }
                    }
        } 
    }
    
   /**
     * When the next entry in the text file matches "Ball", this method fetches the arguments and creates a
     * Ball level object with the proper values.
     * @param s the scanner object being used to parse the given text file for the Ball arguments
     */
    private void createBall(Scanner s) {
        String directionString;
        int[] position = readCoordinates("Ball", s);
        if (position == null) return;
        if (s.hasNext()) {
            directionString = s.next();
        } else { 
            return;
        }
        // Direction.valueOf throws IllegalArgumentException for an unknown name. The direction
        // token is consumed either way, and the ball falls back to N.
        try {
            Ball.getSingletonBall(position[0], position[1], Direction.valueOf(directionString));
        } catch (Exception e) {
            System.err.println("Invalid direction for Ball.  Automatically selecting N.  The next object might not exist.");
            Ball.getSingletonBall(position[0], position[1], Direction.N);
        }
    }
    
    /**
     * When the next entry in the text file matches "LevelGeometry", this method fetches the arguments and creates 
     * a LevelGeometryRectangle or LevelGeometryTriangle level object with the proper values.
     * @param s the scanner object being used to parse the given text file for the level geometry arguments
     */
    private void createLevelGeometry(Scanner s) {
        int[] position = readCoordinates("LevelGeometry", s);
        if (position == null) return;
        // Uppercasing lets "medSquare" work. The token must still be an exact LevelGeometryEnum
        // name, because the fallback branches below reuse it and only the direction is defaulted.
        String lge = s.next().toUpperCase();
        // The square kinds go to LevelGeometryRectangle. With "MedSquare" the token becomes
        // "MEDSQUARE", which contains SQUARE.
        if (!lge.contains("SQUARE") && !lge.contains("RECTANGLE")) {
            if (lge.contains("TRIANGLE")) {
                try {
                    String direction = s.next();
                    new LevelGeometryTriangle (position[0], position[1], LevelGeometryEnum.valueOf(lge), Direction.valueOf(direction));
                } catch (Exception e) {
                    System.err.println("Invalid orientation for LevelGeometryTriangle.  Automatically selecting NW.  The next object might not exist.");
                    // Triangles default to NW.
                    new LevelGeometryTriangle (position[0], position[1], LevelGeometryEnum.valueOf(lge), Direction.NW);
                }
            } else {
                System.err.println("Invalid LevelGeometry type " + lge);
            }
        } else {
            try {
                String direction = s.next();
                new LevelGeometryRectangle (position[0], position[1], LevelGeometryEnum.valueOf(lge), Direction.valueOf(direction));
            } catch (Exception e) {
                System.err.println("Invalid orientation for LevelGeometryRectangle.  Automatically selecting vertical.  The next object might not exist.");
                // Rectangles and squares default to S.
                new LevelGeometryRectangle (position[0], position[1], LevelGeometryEnum.valueOf(lge), Direction.S);
            }
        }
    }
    
    /**
     * When the next entry in the text file matches "Goal", this method fetches the arguments and creates a
     * Goal level object with the proper values.
     * @param s the scanner object being used to parse the given text file for the Goal arguments
     */
    private void createGoal(Scanner s) {
        int[] position = readCoordinates("Goal", s);
        if (position == null) return;
        Goal.getSingletonGoal(position[0], position[1]);
    }
    
    /**
     * When the next entry in the text file matches "BlueBumper", this method fetches the arguments and creates a
     * BlueBumper level object with the proper values.
     * @param s the scanner object being used to parse the given text file for the BlueBumper arguments
     */
    private void createBlueBumper(Scanner s) {
        int[] position = readCoordinates("BlueBumper", s);
        if (position == null) return;
        Level.game.addGameObject(new BlueBumper(position[0], position[1]));
    }
    
    /**
     * When the next entry in the text file matches "RedBumper", this method fetches the arguments and creates a
     * RedBumper level object with the proper values.
     * @param s the scanner object being used to parse the given text file for the RedBumper arguments
     */
    private void createRedBumper(Scanner s) {
        int[] position = readCoordinates("RedBumper", s);
        if (position == null) return;
        Level.game.addGameObject(new RedBumper(position[0], position[1]));
    }
    
    /**
     * When the next entry in the text file matches "GreenBumper", this method fetches the arguments and creates a
     * GreenBumper level object with the proper values.
     * @param s the scanner object being used to parse the given text file for the GreenBumper arguments
     */
    private void createGreenBumper(Scanner s) {
        int[] position = readCoordinates("GreenBumper", s);
        if (position == null) return;
        Level.game.addGameObject(new GreenBumper(position[0], position[1]));
    }
    
    /**
     * When the next entry in the text file matches "LambdaCollectable", this method fetches the arguments and creates a
     * LambdaCollectable level object with the proper values.
     * @param s the scanner object being used to parse the given text file for the LambdaCollectable arguments
     */
    private void createLambdaCollectable(Scanner s) {
        Color color;
        String shape;
        int number;
        int[] position = readCoordinates("LambdaCollectable", s);
        if (position == null) return;
        try {
            // Color.valueOf also accepts web colour strings, so "red" or "#FF0000" both work.
            // After a bad colour the remaining shape and number tokens are left for the main loop,
            // which ignores them.
            color = Color.valueOf(s.next().toUpperCase());
        } catch (Exception e) {
            System.err.println("Invalid color for LambdaCollectable.  Automatically using defaults.  The next object might not exist.");
            Level.game.addGameObject(new LambdaCollectable(position[0], position[1], Color.BLUE, "RECTANGLE", 0));
            return;
        }
        try {
            shape = s.next().toUpperCase();
            // The contains check passes tokens like "RECTANGLE" or "STARS" through unchanged.
            // Anything else becomes "RECT".
            if (!shape.contains("STAR") && !shape.contains("RECT")) {
                shape = "RECT";
                System.err.println("Invalid shape for Lambda Collectable.  Automatically selecting rectangle.");
            }
        } catch (Exception e) {
            System.err.println("Invalid shape for Lambda Collectable.  Automatically using defaults.  The next object might not exist.");
            Level.game.addGameObject(new LambdaCollectable(position[0], position[1], color, "RECTANGLE", 0));
            return;
        }
        try {
            // On a non-int, nextInt throws without consuming the token. The main loop then reads
            // that token, and the number falls back to 0.
            number = s.nextInt();
        } catch (Exception e) {
            System.err.println("Invalid number value for Lambda Collectable.  Automatically using defaults.  The next object might not exist.");
            number = 0;
        }
        Level.game.addGameObject(new LambdaCollectable(position[0], position[1], color, shape, number));
    }
    
    /**
     * Given a string, restrict the use of the given icon.
     * @param s the scanner object being used to parse the given text file for the restricted icon
     */
    private void restrictIcons(Scanner s) {
        if (s.hasNext()) {
            String currentString = s.next();
            if (currentString.matches("SimpleWall")) {
                // Slot 0 holds "true" while the icon is allowed. Setting it to null marks the icon
                // restricted for UIBuilder.
                this.hasSimpleWall[0] = null;
            } else if (currentString.matches("RotationWall")) {
                this.hasRotationWall[0] = null;
            } else if (currentString.matches("TriangleWall")) {
                this.hasTriangleWall[0] = null;
            } else if (currentString.matches("Fan")) {
                this.hasFan[0] = null;
            } else if (currentString.matches("Blade")) {
                this.hasBlade[0] = null;
            } else {
                System.err.println("Bad value for icon to restrict");
            }
        } else {
            System.err.println("No specified icon to restrict");
        }
    }
    
    /**
     * Given a string, automatically assign the next icon to be a certain wheel and then the 
     * wheel will be linked to a certain slot.  For example, one invocation of this method would
     * be "AutoAssign SimpleWall Green B"
     * @param s the scanner that contains the next input string to be parsed
     */
    private void autoAssignIcon(Scanner s) {
        // The syntax is AutoAssign icon wheelColor slot
        String icon = s.next();
        // An unknown icon name consumes only itself. Its wheel and slot tokens then reach the main
        // loop and are ignored.
        if (icon.matches("SimpleWall")) {
            // The wheel must be read before the slot to follow "AutoAssign icon wheel slot".
            // "AutoAssign Fan Red C" leaves hasFan as {"true", "RED", "C"}.
            this.hasSimpleWall[1] = setAutoAssignWheel(s);
            this.hasSimpleWall[2] = setAutoAssignSlot(s);
        } else if (icon.matches("RotationWall")) {
            this.hasRotationWall[1] = setAutoAssignWheel(s);
            this.hasRotationWall[2] = setAutoAssignSlot(s);
        } else if (icon.matches("TriangleWall")) {
            this.hasTriangleWall[1] = setAutoAssignWheel(s);
            this.hasTriangleWall[2] = setAutoAssignSlot(s);
        } else if (icon.matches("Fan")) {
            this.hasFan[1] = setAutoAssignWheel(s);
            this.hasFan[2] = setAutoAssignSlot(s);
        } else if (icon.matches("Blade")) {
            this.hasBlade[1] = setAutoAssignWheel(s);
            this.hasBlade[2] = setAutoAssignSlot(s);
        }
    }
    
    /**
     * Get a wheel from the scanner, which will be either blue, red, or green.
     * @param s the scanner object that scans through the text file
     * @return the string that blue, red, or green needs to be matched to
     */
    private String setAutoAssignWheel(Scanner s) {
        // hasNext(String) is a case-sensitive whole-token regex. "Blue" is accepted and "blue" is
        // not, and a rejected token is not consumed. The wheel is returned uppercased.
        if (s.hasNext("Blue") || s.hasNext("Red") || s.hasNext("Green")) {
            return s.next().toUpperCase();
        } else {
            System.err.println("Bad wheel value ");
            return null;
        }    
    }
    
    /**
     * Get a slot from the scanner, which will be either A, B, C, or D.
     * @param s the scanner object that scans through the text file
     * @return the string that A, B, C, or D needs to be matched to
     */
    private String setAutoAssignSlot(Scanner s) {
        // Only the capital letters A to D are accepted. The slot is returned as written, and a
        // rejected token is left unread.
        if (s.hasNext("A") || s.hasNext("B") || s.hasNext("C") || s.hasNext("D")) {
            return s.next();
        } else {
            System.err.println("Bad slot value ");
            return null;
        } 
    }
    
    // Get the background of the level.
    public ImageView getBackgroundView() {
        return this.backgroundView;
    }
    
    // Get the UIPanel of the level.
    public ImageView getUIPanelView() {
        return this.UIPanelView;
    }
    
    // Get the UI icon badges of the level.
    public ImageView getIconContainerView() {
        return this.iconContainerView;
    }
    
    // Get the UI header of the level.
    public ImageView getUIHeaderView() {
        return this.UIHeaderView;
    }
    
    // Get the scrolling LCD of the level.
    public ScrollingLCD getLCD() {
        // Null when the file had no LCD line or the LCD could not be created.
        return this.lcd;
    }
}
