/*
 * Handles a tap in the subject list by recording the position, highlighting it, hiding the subject
 * panel and passing the chosen AccountInfo to the activity.
 */
package com.bratevel.reader.ui;

import android.view.View;
import android.widget.AdapterView;

import com.bratevel.reader.model.AccountInfo;

final class ClassBookItemClickListener implements AdapterView.OnItemClickListener {

	ClassBookItemClickListener(ClassBookHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		owner.activity.selectedSubjectIndex = position;
		// update target subject index
		owner.activity.subjectAdapter.setSelectedPosition(owner.activity.selectedSubjectIndex);
		owner.activity.subjectAdapter.notifyDataSetChanged();
		owner.activity.subjectLayout.setVisibility(View.GONE);
		// Position 0 is the 全部 entry that ClassBookCategoryThread puts first.
		owner.activity.onSubjectSelected((AccountInfo) owner.activity.subjectList.get(position));
	}
	final ClassBookHandler owner;
}
