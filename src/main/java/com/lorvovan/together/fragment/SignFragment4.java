/*
 * Fourth sign-up step: nickname, sex, birthday and avatar for the User that SignActivity shares
 * across steps. Listeners here open the date and picture pickers, but SignActivity holds their
 * results, and onResume copies them back into the form. submitName then writes the nickname and
 * SignActivity's birth date into the User.
 */
package com.lorvovan.together.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorvovan.together.R;
import com.lorvovan.together.activities.SignActivity;
import com.lorvovan.together.config.ImageLoaderHelper;
import com.lorvovan.together.model.User;
import com.lorvovan.together.utils.android.ToastUtil;

/**
 * 注册第四步：昵称、性别、生日、头像
 */
public class SignFragment4 extends Fragment {

	/**
	 * 传给日期选择的 SIGN：2 只选日期（生日）
	 */
	int pickerSign = 2;
	RadioButton maleButton;
	RadioButton femaleButton;
	User user;

	private EditText nameInput;
	private EditText birthdayInput;
	private ImageView avatarView;

	public final boolean validateName() {
		// Only an empty nickname is rejected; a nickname of spaces alone passes.
		if ("".equals(nameInput.getText().toString())) {
			ToastUtil.show(getActivity(), "请输入昵称", 2000);
			return false;
		}
		return true;
	}

	/**
	 * 昵称和生日存入注册的用户；性别在选择时已存入
	 */
	public final void submitName() {
		user.setName(nameInput.getText().toString());
		// The birthday comes from SignActivity, not from the text field, so it is null if no date
		// was picked.
		user.setBirthday(((SignActivity) getActivity()).getBirthDate());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sign_4, null);
		user = ((SignActivity) getActivity()).getSignUser();

		nameInput = (EditText) view.findViewById(R.id.sign_name);
		// 生日只能通过日期选择填写
		birthdayInput = (EditText) view.findViewById(R.id.sign_birthday);
		// TYPE_NULL keeps the soft keyboard from opening, so focusing the field leads to the date
		// picker listener instead of typing.
		birthdayInput.setInputType(InputType.TYPE_NULL);
		birthdayInput.setOnFocusChangeListener(new DatepickerFocusListener(this));

		maleButton = (RadioButton) view.findViewById(R.id.radiobtn_male);
		femaleButton = (RadioButton) view.findViewById(R.id.radiobtn_female);
		RadioGroup sexGroup = (RadioGroup) view.findViewById(R.id.radiogroup_sex);
		// The listener is set before check, so the default male choice also passes through it.
		sexGroup.setOnCheckedChangeListener(new SexCheckedChangeListener(this));
		sexGroup.check(R.id.radiobtn_male);

		avatarView = (ImageView) view.findViewById(R.id.sign_avatar);
		avatarView.setOnClickListener(new PicSicPickerClickListener(this));
		view.findViewById(R.id.sign_avatar_button).setOnClickListener(
				new PicSicPickerButtonClickListener(this));
		return view;
	}

	/**
	 * 日期和头像选择的结果由 SignActivity 接收，回到这一步时显示出来
	 */
	@Override
	public void onResume() {
		super.onResume();
		SignActivity activity = (SignActivity) getActivity();
		// Each value is shown only once it has been chosen, so returning with nothing picked
		// leaves the field and the avatar unchanged.
		if (activity.getBirthDate() != null) {
			birthdayInput.setText(activity.getBirthDate());
		}
		if (activity.getPicUrl() != null) {
			ImageLoaderHelper.displayLargeAvatar(activity.getPicUrl(), avatarView);
		}
	}
}
