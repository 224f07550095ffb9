package unnamed;

import com.fenmeza.englishvietnamesedictionarypro.R;

/** The app's R.id under the name MainActivity uses. */
public final class Ids {
	public static final int btB = R.id.btB;
	public static final int btC = R.id.btC;
	public static final int btClipboard = R.id.btClipboard;
	public static final int btD = R.id.btD;
	public static final int btDelete = R.id.btDelete;
	public static final int btFast = R.id.btFast;
	public static final int btN = R.id.btN;
	public static final int btT = R.id.btT;
	public static final int btUK = R.id.btUK;
	public static final int btUS = R.id.btUS;
	public static final int edParaAnh = R.id.edParaAnh;
	public static final int edSearch = R.id.edSearch;
	public static final int lilaContent = R.id.lilaContent;
	public static final int lilaParaAnh = R.id.lilaParaAnh;
	public static final int lilaTitle = R.id.lilaTitle;
	public static final int lvListWord = R.id.lvListWord;
	public static final int spinner = R.id.spinner;
	public static final int svB = R.id.svB;
	public static final int svC = R.id.svC;
	public static final int svN = R.id.svN;
	public static final int svRoot = R.id.svRoot;
	public static final int svT = R.id.svT;
	public static final int tvLoad = R.id.tvLoad;
	public static final int tvXuatThongBao = R.id.tvXuatThongBao;
	public static final int wvB = R.id.wvB;
	public static final int wvC = R.id.wvC;
	public static final int wvN = R.id.wvN;
	public static final int wvParaAnh = R.id.wvParaAnh;
	public static final int wvRoot = R.id.wvRoot;
	public static final int wvT = R.id.wvT;
}
