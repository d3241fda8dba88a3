/*
 * Starts the game window and keeps a fixed 1280 by 720 scene graph fitted to whatever size the
 * window is resized to. start hands the stage to init, which stores it statically, picks a font
 * name for the platform, builds the scene around the shared root group, loads save data, hooks the
 * resize listeners and loads the first screen. After that, every width or height change rescales
 * and recenters the static root and updates the border offsets. Other classes read these through
 * the static getters.
 */
package javafxapplication01;

import javafx.application.Application;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

public class JavaPuzzleBall extends Application {
    
    /**
     * Scaling and translation for the window size are applied to this group, not to the scene.
     */
    public static Group root = new Group();
    private static Stage primaryStage;
    private static String courierFontName;
    public static final double nativeWidth = 1280;
    public static final double nativeHeight = 720;
    /**
     * How far the scaled content's left and top edges sit inside the native area, in unscaled
     * units; zero while the scale is 1.
     */
    private static double borderOffsetX = 0;
    private static double borderOffsetY = 0;    
    /**
     * Window size minus scene size, captured from a resize event; it turns stage size into usable
     * scene size.
     */
    private static double sceneBorderHeight = 0;
    private static double sceneBorderWidth = 0;
    
    private void init(Stage ps) {
        // Stored first because the resize listener and the scaling methods read it statically.
        primaryStage = ps;
        //Linux Mono font
        if (System.getProperty("os.name").toLowerCase().contains("linux")){
            courierFontName = "monospace";           
        } else {
            courierFontName = "Courier New";
        }   
        primaryStage.setTitle("Java Puzzle Ball");
        primaryStage.setScene(new Scene(root, nativeWidth, nativeHeight, Color.BLACK));
        primaryStage.setResizable(true);
        
        SaveData.loadSaveData();
        // Attached before the window is shown, so the size change when it first appears is caught
        // and used to measure the border.
        enableResizableStage();
        GameScreenEnum.LEGAL.loadScreen();
        // Closing the window ends the whole JVM through System.exit.
        closeWindow(primaryStage);
    }

    public static Stage getPrimaryStage() {
        return primaryStage;
    }
    
    public static String getCourierFontName(){
        return courierFontName;
    }
    
    public static double getBorderOffsetX(){
        return borderOffsetX;
    }
    
    public static double getBorderOffsetY(){
        return borderOffsetY;
    }
    
    
    private static void enableResizableStage() {
        ResizeStage resizeListener = new ResizeStage();
        primaryStage.widthProperty().addListener(resizeListener);
        primaryStage.heightProperty().addListener(resizeListener);
    }
   
    private static class ResizeStage implements ChangeListener<Number> {
        @Override
        public void changed(ObservableValue<? extends Number> observableValue, Number oldValue, Number newValue) {
            System.out.println("resized:" + primaryStage.getWidth() + "," + primaryStage.getHeight());
            // Measured only while both borders are still zero and the stage has a real size; the
            // scene was created at exactly 1280 by 720, so any excess is window decoration. For
            // example, a first size of 1296 by 759 gives borders of 16 and 39.
            if(sceneBorderWidth == 0 && sceneBorderHeight == 0
                    && primaryStage.getWidth() > 0 && primaryStage.getHeight() > 0){
                sceneBorderWidth = primaryStage.getWidth()-nativeWidth;
                sceneBorderHeight = primaryStage.getHeight()-nativeHeight;
            }
            // Runs on both width and height events, so one resize may run it twice; each run
            // recomputes from the stage's current size.
            windowSizeChanged();
        }
    }
       
    private static void windowSizeChanged(){
        // The scale must be set before the offsets, which read the root's new scale.
        scaleRoot();
        centerRoot();
        // Example: scale 0.5 gives (1280 - 640) / 2 = 320 for X and (720 - 360) / 2 = 180 for Y.
        borderOffsetX = (nativeWidth - (nativeWidth * root.getScaleX()))/2;  
        borderOffsetY = (nativeHeight - (nativeHeight * root.getScaleY()))/2;  
    }
    
    /**
     * A window narrower than 16:9 is scaled by its width, any other by its height, and never above
     * the native size; for example, a width of 640 or a height of 360 gives scale 0.5.
     */
    public static void scaleRoot(){
        
        double measuredWidth = (primaryStage.getWidth()-sceneBorderWidth);
        double measuredHeight = (primaryStage.getHeight()-sceneBorderHeight);
        double nativeRatio = nativeWidth/nativeHeight;
        double measuredRatio =  measuredWidth/measuredHeight;
        // Comparing ratios picks the limiting side: a usable size of 800 by 720 has ratio 1.11,
        // below 1.78, so width decides and the scale is 800 / 1280 = 0.625.
        if(nativeRatio > measuredRatio){               
            double scale = measuredWidth / nativeWidth;
            // The content is scaled only when the measured width is no wider than the native width.
            if(measuredWidth <= nativeWidth){
                root.setScaleY(scale);   
                root.setScaleX(scale);
            } else {
                root.setScaleY(1); 
                root.setScaleX(1); 
            }
        } else {
            double scale = measuredHeight / nativeHeight;
            if(measuredHeight <= nativeHeight){
                root.setScaleY(scale);   
                root.setScaleX(scale);
            } else {
                root.setScaleY(1); 
                root.setScaleX(1); 
            }
        }
    }
    
    public static void centerRoot(){
        // Shifts the root by half the difference between usable and native size; a usable width of
        // 1920 moves it right by 320, so the unscaled content sits in the middle.
        root.setTranslateX((primaryStage.getWidth()-nativeWidth-sceneBorderWidth)/2);
        root.setTranslateY((primaryStage.getHeight()-nativeHeight-sceneBorderHeight)/2);
    }
    
    /**
     * Returns the root to the scene origin until the next resize event centers it again.
     */
    public static void uncenterRoot(){
        root.setTranslateX(0);
        root.setTranslateY(0);
    }
    
    @Override
    public void start(Stage primaryStage) throws Exception {
        
        init(primaryStage);  
        // init must finish before show, so the scene exists and the resize listener is attached
        // when the window first gets its size.
        primaryStage.show();        
    }

    private void closeWindow(Stage stage){
        stage.setOnCloseRequest(new EventHandler<WindowEvent>() {
            @Override
            public void handle(WindowEvent event) {
                System.out.println("Quit");
                System.exit(0);
            }
        });       
    }

    public static void main(String[] args) {
        launch(args);
    }    
}
