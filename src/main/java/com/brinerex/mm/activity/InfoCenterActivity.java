/*
 * Shows and edits the member's profile. init posts a request for the current profile, and
 * onSuccessResponse fills the text views from the reply. Each row click opens a picker dialog
 * whose callback writes the choice back into its text view; the birthday and blood pickers also
 * update the year, month and blood fields, which hold values in the form the server expects.
 * enterSave posts the views' text plus those three fields to the save URL, and the reply to that
 * URL either closes the screen or shows a message.
 */
package com.brinerex.mm.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinerex.mm.R;
import com.brinerex.mm.base.BaseActivity;
import com.brinerex.mm.model.BaseBean;
import com.brinerex.mm.model.HttpBean;
import com.brinerex.mm.model.MemberBean;
import com.brinerex.mm.utils.JSONHelper;
import com.brinerex.mm.utils.PublicUtils;
import com.brinerex.mm.utils.ToastUtils;
import com.brinerex.mm.view.BirthdayDialog;
import com.brinerex.mm.view.NameDialog;
import com.brinerex.mm.view.ProvinceDialog;
import com.brinerex.mm.view.SingleDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InfoCenterActivity extends BaseActivity {
	@BindView(R.id.tv_nickname)
	TextView nameTv;
	@BindView(R.id.tv_birthday)
	TextView birthdayTv;
	@BindView(R.id.tv_age)
	TextView ageTv;
	@BindView(R.id.tv_constellation)
	TextView constellationTv;
	@BindView(R.id.tv_address)
	TextView addressTv;
	@BindView(R.id.tv_height)
	TextView heightTv;
	@BindView(R.id.tv_weight)
	TextView weightTv;
	@BindView(R.id.tv_blood)
	TextView bloodTv;
	/**
	 * year and month hold the birthday as last received or chosen; they stay null until one of
	 * those happens, and enterSave sends them as they are.
	 */
	private String year;
	private String month;
	/**
	 * Blood type as a server code: "1" A, "2" B, "3" AB, "4" O, matching the mapping in both
	 * onSuccessResponse and enterSetBlood.
	 */
	private String blood;

	@Override
	protected int getContentView() {
		return R.layout.activity_infocenter;
	}

	@Override
	protected void init() {
		// No progress dialog is shown for this load, though onSuccessResponse still calls
		// dimissProgress.
		String uri = "http://m.app.example/index.php/WebApi/Mine/getBaseInfoApp.html";
		AsyncHttpResponseHandler responseHandler = getResponseHandler(uri);
		RequestParams requestParams = getRequestParams();
		mModelHttpManager.asyncHttpPost(new HttpBean(uri, requestParams, responseHandler));
	}

	@Override
	protected void onSuccessResponse(int statusCode, Header[] headers, String response, String url) {
		super.onSuccessResponse(statusCode, headers, response, url);
		PublicUtils.dimissProgress();
		// Branching is by URL string: only an exact match with the save URL used in enterSave is
		// handled as a save reply, and every other URL is parsed as a profile reply, so the two
		// literals must change together.
		if ("http://m.app.example/index.php/WebApi/Mine/setInfo.html".equals(url)) {
			BaseBean object = JSONHelper.getObject(response, BaseBean.class);
			// 200 closes the screen, 400 shows a message that nothing was changed, and any other
			// code shows the server's message.
			if (200 == object.code) {
				finish();
			} else if (400 == object.code) {
				ToastUtils.show(activity, "您未更改资料...");
			} else {
				ToastUtils.show(activity, object.getMsg());
			}
		} else {
			MemberBean object = JSONHelper.getObject(response, MemberBean.class);
			MemberBean.data data = object.data;
			// With no data object, the views keep their layout text.
			if (data != null) {
				nameTv.setText(data.nickname);
				// Empty values are skipped so that a unit suffix is never shown alone; for
				// example, age "25" becomes "25岁".
				if (!TextUtils.isEmpty(data.age)) {
					ageTv.setText(data.age + "岁");
				}
				// The birthday is shown and remembered only when both parts are present, so year
				// and month are never set from half a date.
				if (!TextUtils.isEmpty(data.birthday_year) && !TextUtils.isEmpty(data.birthday_moth)) {
					birthdayTv.setText(data.birthday_year + "年" + data.birthday_moth + "月");
					year = data.birthday_year;
					month = data.birthday_moth;
				}
				addressTv.setText(data.province);
				if (!TextUtils.isEmpty(data.height)) {
					heightTv.setText(data.height + "cm");
				}
				if (!TextUtils.isEmpty(data.weight)) {
					weightTv.setText(data.weight + "斤");
				}
				blood = data.blood;
				// Codes other than "1" to "4" leave bloodTv unchanged, although blood still holds
				// the raw code for enterSave.
				if ("1".equals(blood)) {
					bloodTv.setText("A型");
				} else if ("2".equals(blood)) {
					bloodTv.setText("B型");
				} else if ("3".equals(blood)) {
					bloodTv.setText("AB型");
				} else if ("4".equals(blood)) {
					bloodTv.setText("O型");
				}
			}
		}
	}

	@OnClick(R.id.rl_nickname) public void enterSetName() {
		NameDialog nameDialog = new NameDialog(activity, R.style.dialog);
		nameDialog.setOnItemSelectListener(new NameDialog.OnItemSelectListener() {
			@Override
			public void onItemSelect(String data) {
				nameTv.setText(data);
			}
		});
		nameDialog.show();
	}

	@OnClick(R.id.rl_birthday) public void enterSetBirthday() {
		BirthdayDialog birthdayDialog = new BirthdayDialog(activity, R.style.dialog);
		birthdayDialog.setOnItemSelectListener(new BirthdayDialog.OnItemSelectListener() {
			@Override
			public void onItemSelect(String year, String month) {
				InfoCenterActivity.this.year = year;
				InfoCenterActivity.this.month = month;
				// The dialog's year string is expected to carry 年, which is stripped before
				// parsing; the view shows the two strings joined as given.
				birthdayTv.setText(year + month);
				Date date = new Date();
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
				String dateString = formatter.format(date);
				// Age is the current year minus the chosen year, and the month plays no part;
				// parseInt needs the stripped year to be digits only.
				int newYear = Integer.parseInt(dateString);
				String replace = year.replace("年", "");
				int oldYear = Integer.parseInt(replace);
				int age = newYear - oldYear;
				ageTv.setText(age + "岁");
			}
		});
		birthdayDialog.show();
	}

	@OnClick(R.id.rl_address) public void enterSetAddress() {
		ProvinceDialog provinceDialog = new ProvinceDialog(activity, R.style.dialog);
		provinceDialog.setOnItemSelectListener(new ProvinceDialog.OnItemSelectListener() {
			@Override
			public void onItemSelect(String data) {
				addressTv.setText(data);
			}
		});
		provinceDialog.show();
	}

	@OnClick(R.id.rl_height) public void enterSetHeight() {
		List<String> datum = new ArrayList<>();
		// The choices run from 140cm to 199cm, 60 entries; the selected string, unit included,
		// becomes the view text that enterSave sends.
		for (int i = 140; i < 200; i++) {
			datum.add(i + "cm");
		}
		SingleDialog.show(activity, datum, "身高", 30, new SingleDialog.OnItemSelectListener() {
			@Override
			public void onItemSelect(String data) {
				heightTv.setText(data);
			}
		});
	}

	@OnClick(R.id.rl_weight) public void enterSetWeight() {
		List<String> datum = new ArrayList<>();
		// The choices run from 80斤 to 199斤, 120 entries, and the unit is likewise kept in the
		// text.
		for (int i = 80; i < 200; i++) {
			datum.add(i + "斤");
		}
		SingleDialog.show(activity, datum, "体重", 20, new SingleDialog.OnItemSelectListener() {
			@Override
			public void onItemSelect(String data) {
				weightTv.setText(data);
			}
		});
	}

	@OnClick(R.id.rl_blood) public void enterSetBlood() {
		List<String> datas = new ArrayList<>();
		datas.add("A");
		datas.add("B");
		datas.add("AB");
		datas.add("O");
		SingleDialog.show(activity, datas, "血型", new SingleDialog.OnItemSelectListener() {
			@Override
			public void onItemSelect(String data) {
				bloodTv.setText(data + "型");
				// Translates the chosen letter back to the server code; anything that is not A, B
				// or AB becomes "4".
				if ("A".equals(data)) {
					blood = "1";
				} else if ("B".equals(data)) {
					blood = "2";
				} else if ("AB".equals(data)) {
					blood = "3";
				} else {
					blood = "4";
				}
			}
		});
	}

	@OnClick(R.id.btn_save) public void enterSave() {
		// The progress dialog opened here is closed in onSuccessResponse.
		PublicUtils.showProgress(activity);
		String uri = "http://m.app.example/index.php/WebApi/Mine/setInfo.html";
		AsyncHttpResponseHandler responseHandler = getResponseHandler(uri);
		RequestParams requestParams = getRequestParams();
		// Values are read from the views, so height and weight include the unit suffix shown, such
		// as "170cm"; year, month and blood come from the fields instead.
		requestParams.put("nickname", nameTv.getText().toString().trim());
		requestParams.put("birth_year", year);
		requestParams.put("birth_moth", month);
		requestParams.put("province", addressTv.getText().toString().trim());
		requestParams.put("height", heightTv.getText().toString().trim());
		requestParams.put("weight", weightTv.getText().toString().trim());
		requestParams.put("blood", blood);
		mModelHttpManager.asyncHttpPost(new HttpBean(uri, requestParams, responseHandler));
	}
}
