/**
 * Holds one user's profile as public fields with preset defaults, mostly strings, including
 * numeric values such as level, rank, score and the win, loss and draw counts. Setters assign
 * their argument directly with no checks: setCoins writes nickname, setPassword and setPin both
 * write password, and getNickname returns nickname2. avatarUrl starts as null; age, gender,
 * address, phone, level, guild and emailSuffix have no setter and are changed through the fields
 * directly.
 */
public final class UserProfile {
    public String nickname = "1000000";
    public String password = "0000";
    public String nickname2 = "小强";
    public String avatarUrl;
    public String level = "0";
    public String rank = "0";
    public String score = "0";
    private byte flag = 0;
    public String bio = "这家伙很懒什么都没有留下";
    public String guild = "无";
    public String emailSuffix = "@.com.cn.net";
    public String wins = "0";
    public String losses = "0";
    public String draws = "0";
    public int age = 0;
    public int gender = 0;
    public String address = "";
    public String phone = "";

    public final String getNickname() {
        return nickname2;
    }

    public final void setNickname(String nickname2) {
        this.nickname2 = nickname2;
    }

    public final void setBio(String bio) {
        this.bio = bio;
    }

    public final void setCoins(String nickname) {
        this.nickname = nickname;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final void setRank(String rank) {
        this.rank = rank;
    }

    public final void setPin(String password) {
        this.password = password;
    }

    public final void setScore(String score) {
        this.score = score;
    }

    public final void setWins(String wins) {
        this.wins = wins;
    }

    public final void setDraws(String draws) {
        this.draws = draws;
    }

    public final void setLosses(String losses) {
        this.losses = losses;
    }
}
