/*
 * Adds a second property/value pair of combo boxes to the single-filter lambda panel and combines
 * the two conditions with OR. The constructor builds the extra boxes, resizes the inherited ones
 * to fit the longer template text, and then wires event handlers. On each change,
 * parseLambdaStrings reads all five boxes, turning empty selections into placeholder words, and
 * passes them to setLambdaExpressions. That method gathers the objects matching either pair and
 * applies the chosen method once per object. Subclasses reuse the boxes and parsing and override
 * only the filtering step.
 */
package javafxapplication01;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ComboBox;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.paint.Color;

public class LambdaFilterUIOr extends LambdaFilterUI {

    protected ComboBox propertyComboBox02;
    protected ComboBox valueComboBox02;

    public LambdaFilterUIOr(int y) {
        // Public entry point that uses a text offset of 10; only the protected constructor lets a
        // subclass pick its own.
        this(y, 10);
    }

    //overloaded constructor, made specifically for LambdaFilterUITwoFilters, which extends LambdaFilterUIOr
    //and passes its own text offset.
    protected LambdaFilterUIOr(int y, int textOffset) {
        super(y, textOffset);

        // The blank gaps in this template are where the combo boxes are placed, so the layout
        // offsets below are tuned to this exact text.
        filterText.setText("BumperList.stream()\n" +
                ".filter(b ->\n" +
                "               ==          \n" +
                "  ||           ==           )\n" +
                ".forEach\n" +
                "  (b ->                     );");

        //adding propertyComboBox02
        propertyComboBox02 = new ComboBox();
        propertyComboBox02.setPromptText("Property");
        propertyComboBox02.setLayoutX(filterText.getX() + 50);
        // Sits one template line below the first property box, on the row that starts with "||".
        propertyComboBox02.setLayoutY(filterText.getY() + 66);
        propertyComboBox02.setMaxWidth(125);
        propertyComboBox02.setMinWidth(125);
        propertyComboBox02.setItems(getterList);
        comboBoxList.add(propertyComboBox02);

        //adding valueComboBox02
        valueComboBox02 = new ComboBox();
        valueComboBox02.setPromptText("Value");
        valueComboBox02.setLayoutX(filterText.getX() + 210);
        valueComboBox02.setLayoutY(filterText.getY() + 66);
        valueComboBox02.setMaxWidth(120);
        valueComboBox02.setMinWidth(120);
        // Stays empty until a property is picked in propertyComboBox02; the action handler in
        // moreInteractions then fills it with the matching list.
        valueComboBox02.setItems(null);
        comboBoxList.add(valueComboBox02);

        //adjusting features of propertyComboBox
        propertyComboBox.setLayoutX(filterText.getX() + 50);
        propertyComboBox.setMaxWidth(125);
        propertyComboBox.setMinWidth(125);

        //adjusting features of valueComboBox
        valueComboBox.setLayoutX(filterText.getX() + 210);
        valueComboBox.setMaxWidth(120);
        valueComboBox.setMinWidth(120);

        //adjusting features of methodComboBox
        methodComboBox.setLayoutY(filterText.getY() + 112.5);

        // Must run after both new boxes exist, because it attaches handlers to them and would
        // throw on null fields if called earlier.
        moreInteractions();
    }

    @Override
    protected void parseLambdaStrings() {
        String methodString;
        // A box with no selection returns null, so the catch turns it into a placeholder word
        // ("Method", "Property" or "Value"); setLambdaExpressions treats these words as "nothing
        // chosen".
        try { methodString = methodComboBox.getValue().toString(); }
        catch (NullPointerException | StringIndexOutOfBoundsException npe) { methodString = "Method"; }
        String propertyString;
        try {
            propertyString = propertyComboBox.getValue().toString(); }
            catch (NullPointerException | StringIndexOutOfBoundsException npe) { propertyString = "Property"; }
        String propertyString02;
        try {
            propertyString02 = propertyComboBox02.getValue().toString(); }
            catch (NullPointerException | StringIndexOutOfBoundsException npe) { propertyString02 = "Property"; }
        String valueString;
        try {
            valueString = valueComboBox.getValue().toString();}
        catch (NullPointerException | StringIndexOutOfBoundsException npe) { valueString = "Value"; }
        String valueString02;
        try {
            valueString02 = valueComboBox02.getValue().toString();}
        catch (NullPointerException | StringIndexOutOfBoundsException npe) { valueString02 = "Value"; }
        
        setLambdaExpressions(methodString, propertyString, propertyString02, valueString, valueString02);
    }

    /**
     * The method string must be chosen or nothing happens; if all four filter boxes are empty, the
     * method runs on every object. Otherwise each pair is applied on its own, and a pair that is
     * incomplete contributes an empty list, so only the other pair decides.
     */
    protected void setLambdaExpressions(String methodString, String propertyString, String propertyString02, String valueString, String valueString02) {
        //if else block for setting lambda expressions.
        if (methodString.contains("Method")) {
            return;
        }
        if (propertyString.contains("Property") && valueString.contains("Value")
                && propertyString02.contains("Property") && valueString02.contains("Value")) {
            LambdaCollectable.getObjectList().stream().forEach(o -> getLambdaMethod(o, methodString));
            return;
        }

        //makes two temporary lists and at the end combine both of their contents into one list.
        //Uses the OR operator and if an object has functions that make it return true in one list,
        //its position in the other list does not matter.
        List<LambdaCollectable> tempList = new ArrayList<LambdaCollectable>();
        // The value has the form "Color.NAME"; the text after the last dot is passed to
        // Color.valueOf, so "Color.RED" becomes "RED".
        if (propertyString.contains("getColor()") && valueString.contains("Color.")) {
            tempList = LambdaCollectable.getObjectList().stream().filter(o -> o.getColor() == Color.valueOf(
                    valueString.substring(valueString.lastIndexOf(".") + 1, valueString.length()))).collect(Collectors.toList());
        } else if (propertyString.contains("getShape()") && valueString.contains("Shape.")) {
            // Shape matching is a substring test on the object's shape string, not an exact
            // comparison.
            tempList = LambdaCollectable.getObjectList().stream().filter(o -> o.getLambdaShape().contains(
                    valueString.substring(valueString.lastIndexOf(".") + 1, valueString.length()))).collect(Collectors.toList());
        } else if (propertyString.contains("getNum()") && !valueString.contains("Number") && !valueString.contains("Value")) {
            tempList = LambdaCollectable.getObjectList().stream().filter(o -> o.getLambdaNumber() ==
                    Integer.parseInt(valueString)).collect(Collectors.toList());
        } 
        
        List<LambdaCollectable> tempList2 = new ArrayList<LambdaCollectable>();
        if (propertyString02.contains("getColor()") && valueString02.contains("Color.")) {
            tempList2 = LambdaCollectable.getObjectList().stream().filter(o -> o.getColor() == Color.valueOf(
                    valueString02.substring(valueString02.lastIndexOf(".") + 1, valueString02.length()))).collect(Collectors.toList());
        } else if (propertyString02.contains("getShape()") && valueString02.contains("Shape.")) {
            tempList2 = LambdaCollectable.getObjectList().stream().filter(o -> o.getLambdaShape().contains(
                    valueString02.substring(valueString02.lastIndexOf(".") + 1, valueString02.length()))).collect(Collectors.toList());
        } else if (propertyString02.contains("getNum()") && !valueString02.contains("Number") && !valueString02.contains("Value")) {
            tempList2 = LambdaCollectable.getObjectList().stream().filter(o -> o.getLambdaNumber() ==
                    Integer.parseInt(valueString02)).collect(Collectors.toList());
        }
        // An object matching both pairs is now in the list twice; for example, red objects [A, B]
        // plus matches [B] give [A, B, B].
        tempList.addAll(tempList2);
        
        // distinct() drops the repeat, so [A, B, B] becomes [A, B] and the method runs on each
        // object only once, which is what makes this an OR.
        tempList.stream().distinct().forEach(o -> getLambdaMethod(o, methodString));
    }

    private void moreInteractions() {
        /*----------
        * propertyComboBox02 actions
         -----------*/
        propertyComboBox02.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                // Holds the chosen getter text, not a value, despite the name; an empty selection
                // becomes "" so that none of the branches match.
                String valueString;
                try {
                    valueString = propertyComboBox02.getValue().toString(); }
                catch (NullPointerException | StringIndexOutOfBoundsException npe) { valueString = ""; }
                // Picks the value list from the chosen getter; a getter that matches none of the
                // three clears the list and restores the "Value" prompt.
                if (valueString.contains("Color")) {
                    valueComboBox02.setPromptText("Color");
                    valueComboBox02.setItems(colorList);
                } else if (valueString.contains("Num")) {
                    valueComboBox02.setPromptText("Number");
                    valueComboBox02.setItems(numberList);
                } else if (valueString.contains("Shape")) {
                    valueComboBox02.setPromptText("Shape");
                    valueComboBox02.setItems(shapeList);
                } else {
                    valueComboBox02.setPromptText("Value");
                    valueComboBox02.setItems(null);
                }

                // Re-evaluates all filters at once, so changing the property takes effect
                // immediately, even before a value is picked.
                LambdaFilterUI.runAllLambdaExpressions();
            }
        });
        propertyComboBox02.setOnKeyPressed(new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent t) {
                // Space or Enter inside the box drives the play button: pressing only highlights
                // it, and releasing toggles play and removes the highlight.
                if (t.getCode().equals(KeyCode.SPACE) || t.getCode().equals(KeyCode.ENTER))
                    UIPlayButton.pressedHighlight();
            }
        });
        propertyComboBox02.setOnKeyReleased(new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent t) {
                if (t.getCode().equals(KeyCode.SPACE) || t.getCode().equals(KeyCode.ENTER)) {
                    UIPlayButton.togglePlay();
                    UIPlayButton.unhighlight();
                }
            }
        });

        //action for valueComboBox02
        valueComboBox02.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                // Picking a value has no effect on the other boxes and only re-runs the filters.
                LambdaFilterUI.runAllLambdaExpressions();
            }
        });
        valueComboBox02.setOnKeyPressed(new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent t) {
                if (t.getCode().equals(KeyCode.SPACE) || t.getCode().equals(KeyCode.ENTER))
                    UIPlayButton.pressedHighlight();
            }
        });
        valueComboBox02.setOnKeyReleased(new EventHandler<KeyEvent>() {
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
