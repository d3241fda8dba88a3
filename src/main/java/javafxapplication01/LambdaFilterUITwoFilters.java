/*
 * Reuses the OR panel's four filter boxes but chains them as two filters: objects must match the
 * first pair, then must not match the second pair. The constructor replaces the template text and
 * moves every box onto its own template line. setLambdaExpressions is overridden to apply the
 * filters in sequence instead of merging two lists.
 */
package javafxapplication01;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.paint.Color;

public class LambdaFilterUITwoFilters extends LambdaFilterUIOr {

    public LambdaFilterUITwoFilters(int y) {
        // Text offset 0 instead of the OR panel's 10; the box positions below are measured against
        // that offset.
        super(y, 0);

        // Second filter line uses "!=", which the override below implements by negating each test.
        filterText.setText("BumperList.stream()\n.filter\n" +
                "  (b ->          ==          )\n" +
                ".filter\n" +
                "  (b ->          !=          )\n" +
                ".forEach\n" +
                "  (b ->                     );");

        //adjusting features of propertyComboBox
        propertyComboBox.setLayoutX(filterText.getX() + 88);
        propertyComboBox.setMaxWidth(110);
        propertyComboBox.setMinWidth(110);

        //adjusting features of valueComboBox
        valueComboBox.setLayoutX(filterText.getX() + 235);
        valueComboBox.setMaxWidth(105);
        valueComboBox.setMinWidth(105);

        //adjusting features of propertyComboBox02
        propertyComboBox02.setLayoutX(filterText.getX() + 88);
        propertyComboBox02.setMaxWidth(110);
        propertyComboBox02.setMinWidth(110);
        // Placed two template lines below the first pair, on the second "(b ->" row.
        propertyComboBox02.setLayoutY(filterText.getY() + 88);

        //adjusting features of valueComboBox02
        valueComboBox02.setLayoutX(filterText.getX() + 235);
        valueComboBox02.setMaxWidth(105);
        valueComboBox02.setMinWidth(105);
        valueComboBox02.setLayoutY(filterText.getY() + 88);

        //adjusting features of methodComboBox
        methodComboBox.setLayoutY(filterText.getY() + 135);
    }

    @Override
    protected void setLambdaExpressions(String methodString, String propertyString, String propertyString02, String valueString, String valueString02) {
        // Same early exits as the OR panel: no method selected does nothing, and all four filter
        // boxes empty runs the method on every object.
        if (methodString.contains("Method")) {
            return;
        }

        //if else block for setting lambda expressions.
        if (propertyString.contains("Property") && valueString.contains("Value")
                && propertyString02.contains("Property") && valueString02.contains("Value")) {
            LambdaCollectable.getObjectList().stream().forEach(o -> getLambdaMethod(o, methodString));
            return;
        }

        //first filter, based on the first ComboBoxes; keeps every object if no complete option is chosen
        List<LambdaCollectable> tempList = new ArrayList<LambdaCollectable>();
        if (propertyString.contains("getColor()") && valueString.contains("Color.")) {
            tempList = LambdaCollectable.getObjectList().stream().filter(o -> o.getColor() == Color.valueOf(
                    valueString.substring(valueString.lastIndexOf(".") + 1, valueString.length()))).collect(Collectors.toList());
        } else if (propertyString.contains("getShape()") && valueString.contains("Shape.")) {
            tempList = LambdaCollectable.getObjectList().stream().filter(o -> o.getLambdaShape().contains(
                    valueString.substring(valueString.lastIndexOf(".") + 1, valueString.length()))).collect(Collectors.toList());
        } else if (propertyString.contains("getNum()") && !valueString.contains("Number") && !valueString.contains("Value")) {
            tempList = LambdaCollectable.getObjectList().stream().filter(o -> o.getLambdaNumber() ==
                    Integer.parseInt(valueString)).collect(Collectors.toList());
        } else {
            tempList = LambdaCollectable.getObjectList();
        }

        //filter off of first filter
        if (propertyString02.contains("getColor()") && valueString02.contains("Color.")) {
            tempList.stream().filter(o -> o.getColor() != Color.valueOf(
                    valueString02.substring(valueString02.lastIndexOf(".") + 1, valueString02.length()))).
                    forEach(o -> getLambdaMethod(o, methodString));
        } else if (propertyString02.contains("getShape()") && valueString02.contains("Shape.")) {
            tempList.stream().filter(o -> !o.getLambdaShape().contains(
                    valueString02.substring(valueString02.lastIndexOf(".") + 1, valueString02.length()))).
                    forEach(o -> getLambdaMethod(o, methodString));
        } else if (propertyString02.contains("getNum()") && !valueString02.contains("Number") && !valueString02.contains("Value")) {
            tempList.stream().filter(o -> o.getLambdaNumber() !=
                    Integer.parseInt(valueString02)).forEach(o -> getLambdaMethod(o, methodString));
        } else {
            tempList.stream().forEach(o -> getLambdaMethod(o, methodString));
        }
    }
}
