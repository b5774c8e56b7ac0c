/**
 * 玩家信息
 */
public final class PlayerData {


    public   String code  = "12345";  
    public   int    power = 15;     
    public String name = "小林"; //姓名
    public byte   sex = 0;//性别
    public byte   state = 0;//状态
    public String signature = "这家伙很懒";//签名
    /**
     * gold and the other fields without a value start at 0; slot starts at -1.
     */
    public int gold;//金币
    public byte flag = 0;//旗帜
    public int score = 0;//当前得分
    public int count = 0;
    public int tick  = 0;
    public int slot = -1;
  }
