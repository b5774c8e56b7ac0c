/**
 * 用户资料, 由 MenuScreen.loadUserInfo 读入; 性别和星座是下标的数字串
 */
public final class UserInfo {
    public String name;
    public String phone;
    public String gender;
    /**
     * The zodiac index as a string, 0 until it is set.
     */
    public String zodiac = "0";
    public String signature;
    public String city;
    public String email = "";
    /**
     * Six part indices, each ended by '&', all 0 by default.
     */
    public String avatarParts = "0&0&0&0&0&0&";
}
