/*
 * Builds one on-screen lambda row, a text template with three combo boxes laid over it, and turns
 * the chosen strings into a filter and an action on LambdaCollectable objects. Any combo box
 * action calls runAllLambdaExpressions. That call stops play and resets every collectable. Then
 * each registered row reads its boxes in parseLambdaStrings, selects matches in getFilteredList
 * and applies the chosen method in getLambdaMethod. Rows share the static filterUIList and the
 * collectables' state, so the outcome depends on row order. Space or Enter in a box drives the
 * play button instead.
 */
package javafxapplication01;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.VPos;
import javafx.scene.control.ComboBox;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

/**
 * Filter row of the lambda levels: a stream of the collectables, one property/value condition and
 * one method, each chosen in a combo box. Every row registers itself in a static list, and any
 * choice re-runs all rows in order from the collectables' reset state.
 */
public class LambdaFilterUI {

    /**
     * The constructor appends every row. getFilterUIList returns this live list, so any removal or
     * reordering goes through it and changes which rows run and in what order.
     */
    private static List<LambdaFilterUI> filterUIList = new ArrayList<LambdaFilterUI>();
    private final int fontSize = 20;
    /**
     * The property action looks for "Color", "Num" and "Shape" in these strings, and
     * getFilteredList looks for "getColor()", "getShape()" and "getNum()", so a renamed entry must
     * keep both substrings.
     */
    protected final ObservableList getterList = FXCollections.observableArrayList(
        "b.getColor()", "b.getShape()", "b.getNum()");
    // Values are read after their last dot, so "Color.RED" gives the name for Color.valueOf.
    protected final ObservableList colorList = FXCollections.observableArrayList(
        "Color.BLUE", "Color.RED");
    /**
     * After the last dot these give "RECT" or "STAR", which are matched by contains against each
     * collectable's shape.
     */
    protected final ObservableList shapeList = FXCollections.observableArrayList(
        "Shape.RECT", "Shape.STAR");
    /**
     * Each entry goes to Integer.parseInt, so only digit strings belong here.
     */
    protected final ObservableList numberList = FXCollections.observableArrayList(
        "0", "1", "2", "3", "4", "5", "6", "7", "8", "9");
    /**
     * No entry may contain "Method", the prompt word that stands for "nothing chosen".
     */
    protected final ObservableList methodList = FXCollections.observableArrayList(
        "b.shiftNorth()", "b.shiftSouth()", "b.shiftEast()", "b.shiftWest()",
        "b.setShape(Shape.RECT)", "b.setShape(Shape.STAR)");
    protected Text filterText;
    protected ComboBox propertyComboBox;
    protected ComboBox valueComboBox;
    protected ComboBox methodComboBox;
    protected List<ComboBox> comboBoxList = new ArrayList<ComboBox>();
    private Image textContainer = new Image(getClass().getResourceAsStream(
          "Images/LambdaContainer_01.png"));
    private ImageView textContainerView = new ImageView(textContainer);

    public LambdaFilterUI(int y) {
        // A text offset of 10 puts the template 10 pixels inside the container's left edge at x
        // 900.
        this(y, 10);
    }

    //overloaded constructor, made for the subclasses, which pass their own text offset.
    protected LambdaFilterUI(int y, int textOffset) {
        textContainerView.setPreserveRatio(true);
        // With the ratio kept, only the width is fixed at 380; the height follows the image.
        textContainerView.setFitWidth(380);
        textContainerView.setX(900);
        textContainerView.setY(y);
        textContainerView.setCache(true);

        filterText = new Text();
        filterText.setFill(Color.ORANGE);
        filterText.setFont(Font.font(JavaPuzzleBall.getCourierFontName(), FontWeight.BOLD, fontSize));
        filterText.setX(900 + textOffset);
        // With the text origin at TOP, this y is the top of the first line, 20 below the
        // container's top.
        filterText.setY(textContainerView.getY() + 20);
        // Starting at x 910 with the default offset, a width of 370 ends the lines at 1280, the
        // container's right edge.
        filterText.setWrappingWidth(370);
        filterText.setTextAlignment(TextAlignment.LEFT);
        filterText.setTextOrigin(VPos.TOP);
        // The gaps leave room for the combo boxes: property and value on the third line, the
        // method on the fifth.
        filterText.setText("BumperList.stream()\n.filter\n" +
                "  (b ->          ==          )\n" +
                ".forEach\n" +
                "  (b ->                     );");

        //adding propertyComboBox
        propertyComboBox = new ComboBox();
        propertyComboBox.setPromptText("Property");
        propertyComboBox.setLayoutX(filterText.getX() + 88);
        // For a row built at y 100 the text top is 120, so the property and value boxes sit at 164
        // and the method box at 210.
        propertyComboBox.setLayoutY(filterText.getY() + 44);
        propertyComboBox.setMaxWidth(110);
        propertyComboBox.setMinWidth(110);
        propertyComboBox.setItems(getterList);
        comboBoxList.add(propertyComboBox);

        //adding valueComboBox
        valueComboBox = new ComboBox();
        valueComboBox.setPromptText("Value");
        valueComboBox.setLayoutX(filterText.getX() + 235);
        valueComboBox.setLayoutY(filterText.getY() + 44);
        valueComboBox.setMaxWidth(105);
        valueComboBox.setMinWidth(105);
        // Null items until propertyComboBox picks a property, which then loads the matching list.
        valueComboBox.setItems(null);
        comboBoxList.add(valueComboBox);

        //adding methodComboBox
        methodComboBox = new ComboBox();
        methodComboBox.setPromptText("Method");
        methodComboBox.setLayoutX(filterText.getX() + 88);
        methodComboBox.setLayoutY(filterText.getY() + 90);
        methodComboBox.setMaxWidth(245);
        methodComboBox.setMinWidth(245);
        methodComboBox.setItems(methodList);
        comboBoxList.add(methodComboBox);

        // Wiring the handlers runs no row; collectables change only when a box fires its action.
        interactions();
        // From here on, every later choice in any row also runs this one.
        filterUIList.add(this);
    }

    public static List<LambdaFilterUI> getFilterUIList() {
        return filterUIList;
    }

    public ImageView getContainerView() {
        return textContainerView;
    }

    public Text getText() {
        return filterText;
    }

    public List<ComboBox> getComboBoxList() {
        return comboBoxList;
    }

    /**
     * Stops play, as every other edit does, puts every collectable back to its reset state, then
     * runs each row in the order the rows were built, so later rows act on what earlier rows did.
     */
    public static void runAllLambdaExpressions() {
        UIPlayButton.stop();
        // The reset makes the result depend only on the current choices; without it, each re-run
        // would apply every row's method again on top of the last run.
        LambdaCollectable.getObjectList().stream().forEach(o -> o.resetAllLambdaProperties());
        // Rows run in the order they were added, so a row filtering on shape sees shapes set by an
        // earlier row's setShape.
        filterUIList.stream().forEach(f -> f.parseLambdaStrings());
    }

    protected void parseLambdaStrings() {
        String methodString;
        // With nothing chosen, getValue returns null and toString throws; the prompt word then
        // stands in, and later checks read it as nothing chosen.
        try { methodString = methodComboBox.getValue().toString(); }
        catch (NullPointerException | StringIndexOutOfBoundsException npe) { methodString = "Method"; }
        String propertyString;
        try {
            propertyString = propertyComboBox.getValue().toString(); }
            catch (NullPointerException | StringIndexOutOfBoundsException npe) { propertyString = "Property"; }
        String valueString;
        try {
            valueString = valueComboBox.getValue().toString();}
        catch (NullPointerException | StringIndexOutOfBoundsException npe) { valueString = "Value"; }

        setLambdaExpressions(methodString, propertyString, valueString);
    }

    protected void setLambdaExpressions(String methodString, String propertyString, String valueString) {
        // A row without a method does nothing, even with a full condition.
        if (methodString.contains("Method")) {
            return;
        }
        // Each match gets the method in turn, in the order of the filtered list.
        getFilteredList(propertyString, valueString).stream().forEach(o -> getLambdaMethod(o, methodString));
    }

    /**
     * The collectables that meet the condition: all of them when no condition is chosen, none
     * when it is only half chosen.
     */
    protected List<LambdaCollectable> getFilteredList(String propertyString, String valueString) {
        // Example: "Property" with "Value" returns every collectable, while "b.getColor()" with
        // "Value" reaches no branch below and returns the empty list.
        if (propertyString.contains("Property") && valueString.contains("Value")) {
            return LambdaCollectable.getObjectList();
        }
        List<LambdaCollectable> tempList = new ArrayList<LambdaCollectable>();
        // Each branch also checks that the value fits the property, so a stale pair such as
        // getColor() with "3" matches nothing; "Color.BLUE" gives "BLUE" for Color.valueOf.
        if (propertyString.contains("getColor()") && valueString.contains("Color.")) {
            tempList = LambdaCollectable.getObjectList().stream().filter(o -> o.getColor() == Color.valueOf(
                    valueString.substring(valueString.lastIndexOf(".") + 1, valueString.length()))).collect(Collectors.toList());
        } else if (propertyString.contains("getShape()") && valueString.contains("Shape.")) {
            // Matched with contains, so a shape text that includes "STAR" inside a longer name
            // also matches.
            tempList = LambdaCollectable.getObjectList().stream().filter(o -> o.getLambdaShape().contains(
                    valueString.substring(valueString.lastIndexOf(".") + 1, valueString.length()))).collect(Collectors.toList());
        } else if (propertyString.contains("getNum()") && !valueString.contains("Number") && !valueString.contains("Value")) {
            // Any value that is neither prompt word is a digit from numberList, so "7" keeps the
            // collectables whose number is 7.
            tempList = LambdaCollectable.getObjectList().stream().filter(o -> o.getLambdaNumber() ==
                    Integer.parseInt(valueString)).collect(Collectors.toList());
        }
        return tempList;
    }

    /**
     * Calls the method named in methodString on the collectable; a name from no list does nothing.
     */
    protected void getLambdaMethod(LambdaCollectable o, String methodString) {
        // Uses contains rather than equals, so an entry with extra text around the call still maps
        // to the same method.
        if (methodString.contains("shiftNorth()")) {
            o.shiftNorth();
        } else if (methodString.contains("shiftSouth()")) {
            o.shiftSouth();
        } else if (methodString.contains("shiftEast()")) {
            o.shiftEast();
        } else if (methodString.contains("shiftWest()")) {
            o.shiftWest();
        } else if (methodString.contains("setShape(Shape.RECT)")) {
            // Stored as the bare name, the same text getFilteredList searches for.
            o.setLambdaShape("RECT");
        } else if (methodString.contains("setShape(Shape.STAR)")) {
            o.setLambdaShape("STAR");
        }
    }

    private void interactions() {
        /*----------
        * propertyComboBox actions
         -----------*/
        propertyComboBox.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                // Holds the chosen property's text; it is empty when nothing is chosen, which
                // falls to the last branch.
                String valueString;
                try {
                    valueString = propertyComboBox.getValue().toString(); }
                catch (NullPointerException | StringIndexOutOfBoundsException npe) { valueString = ""; }
                // The selected getter name picks the value list.
                if (valueString.contains("Color")) {
                    valueComboBox.setPromptText("Color");
                    valueComboBox.setItems(colorList);
                } else if (valueString.contains("Num")) {
                    valueComboBox.setPromptText("Number");
                    valueComboBox.setItems(numberList);
                } else if (valueString.contains("Shape")) {
                    valueComboBox.setPromptText("Shape");
                    valueComboBox.setItems(shapeList);
                } else {
                    valueComboBox.setPromptText("Value");
                    // With no property there is no value list: the value box empties and its
                    // prompt returns to "Value".
                    valueComboBox.setItems(null);
                }

                // Re-runs at once, so the collectables reflect the new property straight away.
                runAllLambdaExpressions();
            }
        });
        setKeyInteractions(propertyComboBox);

        //action for valueComboBox
        valueComboBox.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                // A value alone changes the filter, so all rows re-run.
                runAllLambdaExpressions();
            }
        });
        setKeyInteractions(valueComboBox);

        //action for methodComboBox
        methodComboBox.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                runAllLambdaExpressions();
            }
        });
        setKeyInteractions(methodComboBox);
    }

    /**
     * Lets the player start or stop play from the keyboard while a combo box has focus.
     */
    protected void setKeyInteractions(ComboBox comboBox) {
        comboBox.setOnKeyPressed(new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent t) {
                // A press only highlights the button; a held key repeats presses, so toggling
                // waits for the single release.
                if (t.getCode().equals(KeyCode.SPACE) || t.getCode().equals(KeyCode.ENTER))
                    UIPlayButton.pressedHighlight();
            }
        });
        comboBox.setOnKeyReleased(new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent t) {
                if (t.getCode().equals(KeyCode.SPACE) || t.getCode().equals(KeyCode.ENTER)) {
                    UIPlayButton.togglePlay();
                    UIPlayButton.unhighlight();
                }
            }
        });
    }
}
