/*
 * Draws one HUD slot: a frame cut from the game's strip image and chosen by stage, the number in
 * pixelOffset over the lower part of the cell, and an icon when showBadge is set. The static
 * arrays are tables shared by all slots, with the four titles, descriptions and weights matched by
 * index.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HudSlot {
    
    private  MainCanvas game;
    

        
    public boolean showBadge=false;
    public int pixelOffset;
    public  int stage = -1;
    public static int maxLevel=99;
    public static int counter=0;
    
    public static int columns = 14;
    public static int offset=0;
    public static int slotCount = 4;
    /**
     * These arrays are sized from slotCount when the class loads, so changing slotCount later does
     * not resize them.
     */
    public static int[] slotLevels = new int[slotCount];
    public static int[] slotIds = new int[slotCount];
    public static int maxStage = 11; 
    public static String[] slotNames = new String[slotCount];
    public static String[] titles = new String[]{
    	"微距魔法，价格",
    	"托管魔法，价格",
    	"全中魔法，价格",
    	"完美魔法，价格"
    };
    public static String[] descriptions = new String[]{
    	" 微距魔法，鼓点变小，更好击中","托管魔法，按累了可以使用托管休息一下。","全中魔法，屏幕内所有鼓点瞬间完美击中。","完美魔法，一定时间内点击均为完美点击。"
    };
    
    public static int[] weights = new int[]{
    	1,1,1,1
    };
    
    public static int tier = 0;
    public static int lastTier = 0;
    public static int lastSlot = -1;

  
            
    
    /**
     * Starts with stage -1 and a zero number, so stage needs a frame index before paint shows a
     * real frame.
     */
    public HudSlot(MainCanvas g, boolean showBadge, int px, int py) {
        this.showBadge = showBadge;
        pixelOffset = 0;
        System.out.println("name="+stage);
        stage = -1;
        this.game = g;
    }
    
    public final void paint(Graphics g, int x, int y) {
    	Image src=this.game.gridImage;
    	   
    	// source x of this stage's frame; stages past 13 reuse the strip from the start
    	int xx = this.game.cellWidth  * (stage<=13?stage:stage-columns)/  columns;


    	// Each frame is one fourteenth of cellWidth; with cellWidth 280 a frame is 20 wide, stage
    	// 3 starts at 60 and stage 15 at 20.
    	int width   = this.game.cellWidth  / columns;
    	int height  = this.game.cellHeight;
       	
    	
    	if (src != null) {

    		    
			    g.setClip(x,y,width,height);
		    	// Shifting the strip left by xx puts the chosen frame at x, and the clip hides
		    	// the other frames.
		    	g.drawImage(src,x - xx,y,0);
		    	// Resetting the clip to 240 by 320 lets later drawing reach outside this frame.
		    	g.setClip(0, 0, 240,320);
    	}

	    // The number sits two thirds of the way down the cell, 2 pixels in from the left.
	    this.game.drawText(g,this.game.fontSprite, this.pixelOffset, x+2,y+((this.game.cellHeight<<1)/3)-2, this.game.fontSize/10);
	    if(this.showBadge)
	    	g.drawImage(this.game.iconImage, x+this.game.cellWidth/(2*columns)+2,y+((this.game.cellHeight<<1)/3),Graphics.TOP | Graphics.LEFT);
	   	
    }

}
