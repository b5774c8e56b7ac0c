/*
 * Builds and draws a layered face portrait in which each part (face, mouth, eyes, hair, hat,
 * accessory) is one sprite whose current frame selects the variant. The sprites are loaded once
 * from the images given to the constructor. Choices then come either from an "&"-separated string
 * through setParams or from stepping parts back and forth. The drawing methods set every frame and
 * paint the layers at a shared anchor, so each later layer covers the earlier ones.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FaceAvatar {
	/**
	 * Each array holds a single sprite, and the byte indices below are frame numbers within it.
	 */
	Sprite[] hairSprites, hatSprites, faceSprites;
	private Sprite[] eyesSprites, mouthSprites, propexSprites;
	private byte eyesIndex, mouthIndex, faceIndex,hairIndex,propexIndex;
	public byte hatIndex;
	private String[] parts;
	/**
	 * Holds the parsed numbers from setParams; a slot keeps its earlier value when its entry is
	 * empty.
	 */
	private int[] values = new int[7];
	private byte parseIndex;
	
	//因为捏脸头像分好几个部分.这里用byte类型数组，记录其状态
	byte[] selectedIndices=new byte[6];
	public FaceAvatar(Image[] images) {
		initSprites(images);
	}

	/**
	 * 把英雄的捏脸信息设置好
	 */
	public final void setParams(String string) {
		parts = null;
		// The string needs at least seven entries, because the loop reads parts[0] to parts[6] and
		// fewer would throw an index exception.
		parts = MainCanvas.split(string, "&");
		for (parseIndex = 0; parseIndex < values.length; parseIndex++) {
			if (!"".equals(parts[parseIndex]) && parts[parseIndex] != null)
				values[parseIndex] = Integer.parseInt(parts[parseIndex]);
		}
		// A value outside the face sprite's frame range leaves the current face unchanged, and so
		// do the checks that follow. Of the parts set in this method, only hair goes through a
		// setter that also records selectedIndices.
		final byte _faceIndex = (byte) values[3];
		if (_faceIndex >= 0 && _faceIndex < this.faceSprites[0].getFrameCount())
		{
			this.faceIndex = _faceIndex;
		}
		final byte _mouthIndex = (byte) values[2];
		if (_mouthIndex >= 0 && _mouthIndex < this.mouthSprites[0].getFrameCount())
		{
			this.mouthIndex = _mouthIndex;
		}
		final byte _eyesIndex = (byte) values[1];
		if (_eyesIndex >= 0 && _eyesIndex < this.eyesSprites[0].getFrameCount())
		{
			this.eyesIndex = _eyesIndex;
		}
		this.setHairIndex((byte) values[0]);	
		final byte _propexIndex = (byte) values[4];
		if (_propexIndex >= 0 && _propexIndex < this.propexSprites[0].getFrameCount())
		{
			this.propexIndex = _propexIndex;
		}
		this.setHatIndex((byte) values[5]);
	}
	public final void setHairIndex(final byte hairIndex)
    {
        if (hairIndex >= 0 && hairIndex < this.hairSprites[0].getFrameCount())
        {
            this.hairIndex = hairIndex;
            selectedIndices[0]=hairIndex;
        }
    }

    public final void setFaceIndex(final byte faceIndex)
    {
        if (faceIndex >= 0 && faceIndex < this.faceSprites[0].getFrameCount())
        {
            this.faceIndex = faceIndex;
            selectedIndices[3]=faceIndex;
        }
    }

    public final void setHatIndex(final byte hatIndex)
    {
        if (hatIndex >= 0 && hatIndex < this.hatSprites[0].getFrameCount())
        {
            this.hatIndex = hatIndex;
        }
    }


	/**
	 * Image slots are 0 face, 1 mouth, 2 eyes, 3 hair and hat (shared), and 4 propex, so the
	 * caller must pass at least five images.
	 */
	private void initSprites(Image[] images) {
		
		faceSprites = new Sprite[1];
		mouthSprites  = new Sprite[1];
		eyesSprites = new Sprite[1];
		hairSprites = new Sprite[1];
		hatSprites = new Sprite[1];
		propexSprites=new Sprite[1];		
		for (byte i = 0; i < faceSprites.length; i++) {
			faceSprites[i] = new Sprite(("/tx/Face_" + i + ".sprite"), images[0]);
		}
		for (byte i = 0; i < mouthSprites.length; i++) {
			mouthSprites[i] = new Sprite(("/tx/Mouth_" + i + ".sprite"), images[1]);
		}
		for (byte i = 0; i < eyesSprites.length; i++) {
			eyesSprites[i] = new Sprite(("/tx/Eyes_" + i + ".sprite"), images[2]);
		}
		for (byte i = 0; i < this.hairSprites.length; i++) {
			this.hairSprites[i] = new Sprite(("/tx/Hair_" + i + ".sprite"), images[3]);
			hatSprites[i] = new Sprite(("/tx/Hat_" + i + ".sprite"), images[3]);
		}
		for (byte i = 0; i < this.propexSprites.length; i++) {
			this.propexSprites[i] = new Sprite(("/tx/Propex_" + i + ".sprite"), images[4]);
		}
	}

	public final void drawAvatar(Graphics g,int x,int y,boolean open) {
		// The anchor is moved 40 pixels down before any layer is painted.
		y+=40;
		this.faceSprites[0].setFrame(this.faceIndex);
		this.mouthSprites[0].setFrame(this.mouthIndex);
		this.eyesSprites[0].setFrame(this.eyesIndex);
		this.hairSprites[0].setFrame(this.hairIndex);
		this.hatSprites[0].setFrame(this.hatIndex);
		this.propexSprites[0].setFrame(this.propexIndex);
		this.faceSprites[0].paint(g,x,y );
		if(open)
		{
			this.mouthSprites[0].paint(g,x,y );
		}	
		this.eyesSprites[0].paint(g,x,y );
		// 帽子索引为0时不戴帽子，画头发和饰物
		if(this.hatIndex<=0)
		{
			this.hairSprites[0].paint(g, x,y );
			this.propexSprites[0].paint(g,x,y );
		}
		else
		{
			this.hatSprites[0].paint(g, x,y );
		}
		
	}
	/**
	 * Draws with the given hat frame instead of hatIndex and always paints the mouth. Propex is
	 * never painted, even though its frame is set.
	 */
	public final void drawAvatarWithHat(Graphics g,int x,int y,byte openHatIndex) {
		y+=40;
		this.faceSprites[0].setFrame(this.faceIndex);
		this.mouthSprites[0].setFrame(this.mouthIndex);
		this.eyesSprites[0].setFrame(this.eyesIndex);
		this.hairSprites[0].setFrame(this.hairIndex);
		this.hatSprites[0].setFrame(openHatIndex);
		this.propexSprites[0].setFrame(this.propexIndex);
		this.faceSprites[0].paint(g,x,y );
		this.mouthSprites[0].paint(g,x,y );
		this.eyesSprites[0].paint(g,x,y );
		if(openHatIndex<=0)
		{
			this.hairSprites[0].paint(g, x,y );
		}
		else
		{
			this.hatSprites[0].paint(g, x,y );
		}
		
	}
	/**
	 * Steps the chosen part back one frame and wraps to the last frame. The hat is the exception:
	 * it never goes below 1, so from 1 (or 0) it stays at 1. An unknown type changes nothing.
	 */
	public final void previousPart(int type) {
		if (type == 3)
		{
			faceIndex--;
			if (faceIndex < 0) {
				faceIndex = (byte) (faceSprites[0].getFrameCount() - 1);
			}
			selectedIndices[type]=faceIndex;
		}
		else if (type == 2)
		{
			mouthIndex--;
			if (mouthIndex < 0) {
				mouthIndex = (byte) (mouthSprites[0].getFrameCount() - 1);
			}
			selectedIndices[type]=mouthIndex;
		}
		else if (type == 1)
		{
			eyesIndex--;
			if (eyesIndex < 0) {
				eyesIndex = (byte) (eyesSprites[0].getFrameCount() - 1);
			}
			selectedIndices[type]=eyesIndex;
		}
		else if (type == 0)
		{
			hairIndex--;
			if (hairIndex < 0)
			{
			    hairIndex = (byte) (hairSprites[0].getFrameCount() - 1);
			}
			selectedIndices[type]=hairIndex;
		}else if (type == 4)
		{
			propexIndex--;
			if (propexIndex < 0)
			{
			    propexIndex = (byte) (propexSprites[0].getFrameCount() - 1);
			}
			selectedIndices[type]=propexIndex;
		}else if (type == 5)
		{
			hatIndex--;
			if (hatIndex <= 0)
			{
				hatIndex = 1;
			}
			selectedIndices[type]=hatIndex;
		}
		for(int i=0;i<selectedIndices.length;i++){
			
			System.out.println("FaceAll["+i+"]="+selectedIndices[i]);
		}
	}

	/**
	 * Steps the part forward and wraps to 0, so with 5 frames, 4 becomes 0. The hat is clamped at
	 * its last frame instead of wrapping.
	 */
	public final void nextPart(int type) {	
		if (type == 3)
		{
			faceIndex++;
			if (faceIndex > faceSprites[0].getFrameCount() - 1) {
				faceIndex = 0;
			}
			selectedIndices[type]=faceIndex;
		}
		else if (type == 2)
		{
			mouthIndex++;
			if (mouthIndex > mouthSprites[0].getFrameCount() - 1) {
				mouthIndex = 0;
			}
			selectedIndices[type]=mouthIndex;
		}
		else if (type == 1)
		{
			eyesIndex++;
			if (eyesIndex > eyesSprites[0].getFrameCount() - 1) {
				eyesIndex = 0;
			}
			selectedIndices[type]=eyesIndex;
		}
		else if (type == 0)
		{
			hairIndex++;
			if (hairIndex > hairSprites[0].getFrameCount() - 1)
			{
			    hairIndex = 0;
			}
			selectedIndices[type]=hairIndex;
		}else if (type == 4)
		{
			propexIndex++;
			if (propexIndex > propexSprites[0].getFrameCount() - 1)
			{
			    propexIndex = 0;
			}
			selectedIndices[type]=propexIndex;
		}else if (type == 5)
		{
			hatIndex++;
			if (hatIndex > hatSprites[0].getFrameCount() - 1)
			{
				hatIndex = (byte)( hatSprites[0].getFrameCount() - 1);
			}
			selectedIndices[type]=hatIndex;
		}
	}

	public final byte[] getSelectedIndices() {
	
		for(int i=0;i<selectedIndices.length;i++){
			System.out.println("返回的数据="+"["+i+"]="+selectedIndices[i]);
		}
		
		// Returns the field itself, so any write by the caller changes this avatar's recorded
		// choices.
		return selectedIndices;
	}

}
