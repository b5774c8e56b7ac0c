/*
 * Holds the game's shared static state and display text, and supplies helpers for drawing, timed
 * toast messages, throttling repeated actions, random numbers, saving a six-string resource array,
 * and sending SMS. A toast is set by showToast and drawn by drawToast on each frame until it
 * expires against nowTimer, which this class only reads, so the caller must keep it at the current
 * time in milliseconds. loadResData and saveResData go through readResData and writeResData, which
 * keep the array as one record of UTF strings in the record store "sTDRES7".
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class GameUtils
{
	public static int selectItem = 0;
	public static int[] slotValues;
	public static String input = "";
	public static boolean beginPlay = false;
	public static String response = "";
	public static int allMun = 0;
	public static int[] counters = new int[3];

	public static String toFriendInvite = "想和你的好友一起玩吗！";// 邀请好友界面显示文字1
	public static String toFriendInviteAward = "想免费获得50乐币吗";// 邀请好友界面显示文字2
	public static String toFriendInviteHit = "将好友的手机号码填入";// 邀请好友界面显示文字3
	public static String toFriendInviteHit1 = "你的好友将会收到一条";// 邀请好友界面显示文字4
	public static String toFriendInviteHit2 = "短信，附带我们游戏的";// 邀请好友界面显示文字5
	public static String toFriendInviteHit3 = "下载地址！";// 邀请好友界面显示文字6
	private static String toast = "";// 当前显示的提示文字
	public static String smsBodyNoUserReady = "还有用户没有准备";

	public static String smsBodyNoSelectChuan = "您选择的是自己";

	public static String smsBodyStartGame = "游戏已经开始";

	public static String smsBodyMaxPoint = "最多只能拥有99个道具";

	public static String smsBodyNoPoint = "您没有足够的乐币";

	public static String wrongPwdMessage = "帐号密码错误";  // 登陆返回值
	public static String userLoginedMessage = "帐号已登录";  // 登陆返回值
	public static String queryInfoFailed = "查询资料失败";
	public static String friendExist = "已经添加了此好友";
	public static String addFriendOkMessage = "添加好友成功";
	public static String deleteFriendFailed = "删除好友失败";
	public static String someOneSeat = "座位上有人";
	public static String gameStart = "游戏已经开始";

	public static String buySongOk = "歌曲购买成功";
	public static String buySongFailed = "歌曲购买失败";
	public static String oldPwdWrong = "原始密码错误";
	public static String saveInfoOk = "资料修改成功";
	public static String saveInfoFailed = "资料修改失败";
	public static String getRankListFailed = "得到排行榜失败";
	public static String recommendFailed = "推荐好友失败";
	public static String recommendOk = "推荐好友成功";
	public static String recommendExist = "该好友已经推荐过了";

	public static byte nInviteFriend =0;
	public static byte charSpacing = 4;
	public static String name = null;
	public static String password = null;
	public static boolean gameloging = false;
	public static boolean m_nOpenMusic = false;

	public static String STR_DIVISION = "&&&";// 分割游戏数据
	public static String maxValueShort = "999";
	public static String maxValueLong = "9999";
	public static int MAX_USER_COUNT = 20;

	/**
	 * 星座数据
	 */
	public static String[] constellations =
	{
			"无", "魔羯座",
			"水瓶座",
			"双鱼座",
			"牡羊座",
			"金牛座",
			"双子座",
			"巨蟹座",
			"狮子座",
			"处女座",
			"天秤座",
			"天蝎座",
			"射手座"
	};

	// 等级名称
	public static String[] levelNames =
	{
			"初来乍到", "小小达人", "业余达人", "职业达人", "明星达人", "乐坛达人", "天使达人",
			"至尊达人", "无敌达人", "呼风唤雨"
	};// 10个等级

	public static String[] nameArray;
	public static String[] valueArray;
	public static String[] extraArray;

	/** 三列的X坐标 */
	public static int leftX = 46;
	public static int centerX = 120;
	public static int rightX = 194;

	/** 菜单名称 */
	public static final String[] menuNames =
	{
			"公告", "信息", "达人榜", "头像", "个人", "系统", "物品", "信息2", "音乐", "物品2", "充值",
			"游戏结束", "游戏结束", "好友", "帮助", "关于"
	};
	/**
	 * The sub menus are built by indexing menuNames, so inserting or reordering entries in
	 * menuNames changes the labels of every sub menu below.
	 */
	public static final String[] subMenuProfile = {menuNames[3], menuNames[4]};
	public static byte[] profileMenuOrder = {1, 0, 2};
	public static byte[] settingsMenuOrder = {0, 1, 2};
	public static byte[] pairMenuOrder = {2, 0};
	public static final String[] subMenuItems = {menuNames[6], menuNames[7]};
	public static final String[] subMenuShop = {menuNames[9], menuNames[8]};
	public static final String[] subMenuSettings = {menuNames[3], menuNames[4], menuNames[5]};
	public static final String[] subMenuNotice = {menuNames[0], menuNames[2]};
	public static final String[] subMenuHelp = {menuNames[14]};
	public static final String[] subMenuAbout = {menuNames[15]};
	public static final String[] subMenuSystem = {menuNames[5]};

	/** 每个菜单标题图片的区域 {x, y, 宽, 高} */
	public static final int[][] menuTitleClips =
	{
			{0, 79, 56, 13}, {0, 92, 56, 13}, {0, 92, 56, 13}, {0, 0, 56, 13},
			{0, 118, 56, 13}, {0, 26, 56, 13}, {0, 131, 56, 13}, {0, 118, 56, 13},
			{0, 39, 56, 13}, {0, 52, 56, 14}, {0, 66, 56, 13}, {}, {},
			{0, 144, 56, 13}, {0, 159, 56, 13}, {0, 172, 56, 11}
	};

	/** 歌曲数据 */
	public static final String[] songNames =
	{
			"黄鹂鸟", "NEVER SAY GOODBYE", "玛丽亚", "七年的爱", "疯了", "拉德夫", "I love rock roll"
	};
	/**
	 * The song arrays are parallel: index i in songNames, songRatings, songPrices, songSizes,
	 * songFiles and songTypes describes one song, so a song added or removed needs a matching
	 * entry in each of the six arrays.
	 */
	public static final String[] songRatings = {"1", "1", "3", "2", "1", "2", "1"};
	public static final String[] songPrices = {"150", "150", "150", "150", "150", "150", "150"};
	public static final String[] songSizes = {"206158", "445163", "320234", "34242", "333468", "362023", "51368"};
	public static final String[] songFiles = {"1001", "never", "rock", "ladef", "aliali", "7love", "loverock"};
	public static final String[] songTypes = {"mid", "mid", "mid", "mid", "mid", "mid", "mid"};

	public static long nowTimer;//定时器时间
	/** 上一次有效操作的时间 */
	private static long limitedTime;
	/** 提示文字开始显示的时间 */
	private static long toastTimer;
	/** 提示文字显示的秒数 */
	private static int toastTimes = 1;
	/**
	 * listTexts is sized with its own literal 19 rather than listCapacity, so changing the
	 * capacity means changing both.
	 */
	private static int listCapacity = 19;
	public static String[] listTexts = new String[19];
	public static int[] listValues = new int[listCapacity];
	public static int[] listFlags = new int[listCapacity];
	/** 本地保存的资源数据 */
	public static String[] resData = {"", "", "", "9", "", ""};
	public static String resultText = "";
	public static String titleText = "";
	public static String detailText = "";
	public static String extraText = "";

	static
	{
		String[] roomTypes = {"聊天室", "私聊"};
		String[] aboutLines = {"开发商：", "示例软件",
				"有限公司为", "青春狂想-热歌",
				"天堂(示例)游戏", "的软件著作权人",
				"客服电话：", "000-00000000", "客服邮箱：", "support@studio",
				".example"};
	}

	public static void drawRegion(Graphics g, Image image, int pa_nXSrc, int pa_nYSrc,
			int pa_nWidth, int pa_nHeight, int pa_nTrans, int pa_nXDst,
			int pa_nYDst, int pa_nAnchor)
	{

		// Passes every argument straight to Graphics.drawRegion, giving callers one place through
		// which all region drawing goes.
		g.drawRegion(image, pa_nXSrc, pa_nYSrc, pa_nWidth, pa_nHeight, pa_nTrans,
				pa_nXDst, pa_nYDst, pa_nAnchor);
	}


	/**
	 * 供各场景显示Toast用
	 */
	public static void drawToast(Graphics g)
	{

		// An empty toast string means nothing is shown, and clearing the string is how a toast is
		// hidden.
		if (!toast.equals(""))
		{
			MainCanvas.drawPanel(g, 10, 154, 200);
			g.setColor(0x000000);
			g.drawString(toast, 120, 160, Graphics.HCENTER | Graphics.TOP);
			// The toast is still drawn on the frame that expires it. With toastTimes of 1, a toast
			// shown at 5000 ms is cleared on the first draw where nowTimer reaches 6001.
			if (nowTimer - toastTimer > toastTimes * 1000)
				toast = "";
		}

	}


	public static void showToast(String str)
	{
		toast = str;
		// Calling again before expiry replaces the text and restarts the display time.
		toastTimer = System.currentTimeMillis();
	}

	/** 重新开始计算操作间隔 */
	public static void resetOperationTime()
	{
		limitedTime = System.currentTimeMillis();
	}

	/**
	 * 距上一次有效操作超过3秒时返回true，并更新操作时间
	 *
	 * @param timeDown
	 */
	public  static  boolean  isCanDoOperator(int timeDown){

		// Succeeds only once more than 3000 ms have passed: with limitedTime at 10000, a nowTimer
		// of 13000 returns false and 13001 returns true. Each success resets the window, so the
		// next operation is blocked for another three seconds.
		if (nowTimer - limitedTime > 3000L)
		{
			// 更新最后一次有效操作时间
			limitedTime = System.currentTimeMillis();
			return true;
		}
		return false;
	}

	/** 画带描边的文字 */
	public static void drawOutlinedString(Graphics g, String text, int outlineColor, int color,
			int x, int y, int anchor)
	{
		// The four one-pixel offset copies in the outline colour form the border, and the main
		// colour is drawn last so it covers their centre.
		g.setColor(outlineColor);
		g.drawString(text, x + 1, y, anchor);
		g.drawString(text, x, y + 1, anchor);
		g.drawString(text, x - 1, y, anchor);
		g.drawString(text, x, y - 1, anchor);
		g.setColor(color);
		g.drawString(text, x, y, anchor);
	}

	/** 返回 [0, max) 之间的随机数 */
	public static int random(int max)
	{
		// Guards the modulo below against division by zero.
		if (max <= 0)
		{
			return 0;
		}
		// Shifting right without sign clears the top bit, so the value is never negative and the
		// remainder falls in [0, max). For example, a nextInt of -6 becomes 2147483645, and with
		// max 10 the result is 5.
		return (new Random().nextInt() >>> 1) % max;
	}

	public static String[] loadResData()
	{
		// readResData gives null when the store is empty or reading fails, and in that case the
		// defaults already in resData are kept.
		String[] saved = readResData();
		if (saved != null)
		{
			resData = saved;
		}
		System.out.println("TDRESDATA=" + resData[0]);
		return resData;
	}

	public static void saveResData(String[] data)
	{
		// With null data nothing is copied and the current resData is written again. Otherwise
		// data must hold at least resData.length non-null entries, or the copy throws.
		if (data != null)
		{
			for (byte i = 0; i < resData.length; i++)
			{
				resData[i] = new String(data[i]);
			}
		}
		writeResData(resData);
	}

	private static String[] readResData()
	{
		RecordStore store = null;
		try
		{
			// Passing true creates the store on first use, so a first run reaches the empty check
			// below instead of failing.
			store = RecordStore.openRecordStore("sTDRES7", true);
			if (store.getNumRecords() == 0)
			{
				store.closeRecordStore();
				return null;
			}
			// Only the first record is read. Its six UTF strings are read in the same order
			// writeResData wrote them.
			RecordEnumeration enumeration = store.enumerateRecords(null, null, false);
			ByteArrayInputStream stream = new ByteArrayInputStream(store.getRecord(enumeration.nextRecordId()));
			DataInputStream in = new DataInputStream(stream);
			for (byte i = 0; i < resData.length; i++)
			{
				resData[i] = in.readUTF();
			}
			in.close();
			store.closeRecordStore();
			return resData;
		}
		catch (Exception e)
		{
			// Any failure while reading returns null, and the store is closed if it was opened.
			e.printStackTrace();
			closeStore(store);
			return null;
		}
	}

	private static void writeResData(String[] data)
	{
		// The strings are serialized to bytes before the store is opened, so the store is held
		// open only for the record write.
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(stream);
		try
		{
			for (byte i = 0; i < data.length; i++)
			{
				out.writeUTF(data[i]);
			}
		}
		catch (IOException e)
		{
			// If a string cannot be encoded, the error is only logged, and whatever bytes were
			// written before it are still saved.
			e.printStackTrace();
		}
		byte[] bytes = stream.toByteArray();
		RecordStore store = null;
		try
		{
			store = RecordStore.openRecordStore("sTDRES7", true);
			// The first save adds the record and later saves overwrite it, so the store keeps a
			// single record for readResData to find.
			if (store.getNumRecords() == 0)
			{
				store.addRecord(bytes, 0, bytes.length);
			}
			else
			{
				store.setRecord(store.enumerateRecords(null, null, false).nextRecordId(), bytes, 0, bytes.length);
			}
			store.closeRecordStore();
		}
		catch (RecordStoreException e)
		{
			e.printStackTrace();
			closeStore(store);
		}
	}

	/** Closes the store that a failed read or write left open. */
	static void closeStore(RecordStore store)
	{
		// The store is null when openRecordStore itself failed, and then there is nothing to
		// close.
		if (store == null)
			return;
		try
		{
			store.closeRecordStore();
		}
		catch (RecordStoreException e)
		{
			e.printStackTrace();
		}
	}

	/** 发送短信，成功返回true */
	public static boolean sendSms(String text, String number)
	{
		try
		{
			MessageConnection connection = (MessageConnection) Connector.open("sms://" + number);
			TextMessage message = (TextMessage) connection.newMessage("text");
			message.setAddress("sms://" + number);
			message.setPayloadText(text);
			connection.send(message);
			connection.close();
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
}
