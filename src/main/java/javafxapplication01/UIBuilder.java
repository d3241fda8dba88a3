package javafxapplication01;

/**
 * Builds the wheels from the level file name, then creates one icon per available behavior in a
 * fixed row at y 652.
 */
public class UIBuilder {
	//Builds the wheels and behavior icons for the given level
	public UIBuilder(String[] hasSimpleWall, String[] hasRotationWall, String[] hasTriangleWall, String[] hasFan, String[] hasBlade, String fileName) {
		//Basic UI setup (where individual areas are different based on level)
		if(fileName.contains("Tutorial")) {
			setupBasicUI(fileName);
		}
		else if(fileName.contains("Basic")) {
			setupBasicUI(fileName);
		}
		else if(fileName.contains("Inheritance")) {
			setupInheritanceUI();
		}
		
		//If we have an icon, set it up!
		if(hasSimpleWall[0] != null) {
			new UIBehaviorIcon(905,652,IconEnum.SIMPLE).autoAssign(hasSimpleWall[1], hasSimpleWall[2]);
		}
		if(hasRotationWall[0] != null) {
			new UIBehaviorIcon(980,652,IconEnum.ROTATION).autoAssign(hasRotationWall[1], hasRotationWall[2]);
		}
		if(hasTriangleWall[0] != null) {
			new UIBehaviorIcon(1055,652,IconEnum.TRIANGLE).autoAssign(hasTriangleWall[1], hasTriangleWall[2]);
		}
		if(hasFan[0] != null) {
			new UIBehaviorIcon(1130,652,IconEnum.FAN).autoAssign(hasFan[1], hasFan[2]);
		}
		if(hasBlade[0] != null) {
			new UIBehaviorIcon(1205,652,IconEnum.BLADE).autoAssign(hasBlade[1], hasBlade[2]);
		}
    }
	
	private void setupBasicUI(String fileName) {
		// Basic level 01 has no wheel; levels 02 and 03 have one centered blue wheel; the others
		// stack blue above red.
		if(!fileName.contains("01")) {
			if(fileName.contains("02") || fileName.contains("03")) {
				//Set us up the wheel for blue only!
				new UIWheel(935, 200, WheelEnum.BLUE);
			}
			else {
				new UIWheel(935, 50, WheelEnum.BLUE);
				new UIWheel(935, 350, WheelEnum.RED);
			}
		}
	}
	
	private void setupInheritanceUI() {
		//Set us up the wheel for blue and green
		new UIWheel(935, 50, WheelEnum.BLUE);
		new UIWheel(935, 350, WheelEnum.GREEN);
	}
}
