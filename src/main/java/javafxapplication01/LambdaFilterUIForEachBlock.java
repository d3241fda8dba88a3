package javafxapplication01;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ComboBox;

/**
 * Filter row whose forEach takes a block of two statements, so two chosen methods run, in order,
 * on every object that meets the condition.
 */
public class LambdaFilterUIForEachBlock extends LambdaFilterUI {

    protected ComboBox methodComboBox02;

    public LambdaFilterUIForEachBlock(int y) {
        super(y, 10);

        filterText.setText("BumperList.stream()\n.filter\n" +
                "  (b ->          ==          )\n" +
                ".forEach(b -> {\n" +
                "                       ;\n" +
                "                       ;\n" +
                "  });");

        //adjusting features of methodComboBox
        methodComboBox.setLayoutX(filterText.getX() + 12);
        // The two method boxes sit 27 apart, so one lies over each of the block's two statement
        // lines.
        methodComboBox.setLayoutY(filterText.getY() + 90);

        //adding methodComboBox02
        methodComboBox02 = new ComboBox();
        methodComboBox02.setPromptText("Method");
        methodComboBox02.setLayoutX(filterText.getX() + 12);
        methodComboBox02.setLayoutY(filterText.getY() + 117);
        methodComboBox02.setMaxWidth(245);
        methodComboBox02.setMinWidth(245);
        methodComboBox02.setItems(methodList);
        comboBoxList.add(methodComboBox02);

        //action for methodComboBox02
        methodComboBox02.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                // Any new choice reruns every row's expressions, so the second method takes effect
                // at once.
                LambdaFilterUI.runAllLambdaExpressions();
            }
        });
        setKeyInteractions(methodComboBox02);
    }

    /**
     * Both methods run, in order, on every object that meets the condition; the condition is read
     * once, before the block, as a stream would, so a first method that changes the shape does not
     * take the object out of the second.
     */
    @Override
    protected void setLambdaExpressions(String methodString, String propertyString, String valueString) {
        String methodString02;
        // With no second method chosen, getValue() is null and toString() throws; the prompt text
        // "Method" stands in for it.
        try { methodString02 = methodComboBox02.getValue().toString(); }
        catch (NullPointerException | StringIndexOutOfBoundsException npe) { methodString02 = "Method"; }

        // methodString02 is assigned in both try and catch, so the lambda below captures this
        // final copy instead.
        final String secondMethod = methodString02;
        getFilteredList(propertyString, valueString).stream().forEach(o -> {
            getLambdaMethod(o, methodString);
            getLambdaMethod(o, secondMethod);
        });
    }
}
