/*
 * Builds a course-detail tree from one JSON object: a top-level isBuy string and a course object.
 * The course carries scalar fields plus three arrays: teacherinfo (name and intro), audition (one
 * url each) and part. Each part nests chapter entries, and each chapter nests section entries with
 * a name and a url. The containers are created and linked first and then filled in document order,
 * so the returned shape is fixed even when the input is bad.
 */
package com.sydalor.utils;

import com.sydalor.data.VideoParticularsAuditionData;
import com.sydalor.data.VideoParticularsChapterData;
import com.sydalor.data.VideoParticularsCourseData;
import com.sydalor.data.VideoParticularsData;
import com.sydalor.data.VideoParticularsPartData;
import com.sydalor.data.VideoParticularsSectionData;
import com.sydalor.data.VideoParticularsTeacherinfoData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class VideoParticularsJsonDataUtils {
	public static VideoParticularsData parseJson(String json) {
		// The whole object tree is linked before any JSON is read, so callers always get a
		// non-null course and non-null lists, even when parsing fails.
		VideoParticularsData data = new VideoParticularsData();
		VideoParticularsCourseData course = new VideoParticularsCourseData();
		List<VideoParticularsTeacherinfoData> teacherinfo = new ArrayList<VideoParticularsTeacherinfoData>();
		List<VideoParticularsAuditionData> audition = new ArrayList<VideoParticularsAuditionData>();
		List<VideoParticularsPartData> part = new ArrayList<VideoParticularsPartData>();
		course.setTeacherinfo(teacherinfo);
		course.setAudition(audition);
		course.setPart(part);
		data.setCourse(course);
		try {
			JSONObject jsonObject = new JSONObject(json);
			// isBuy is kept as a string. getString throws when a key is missing, which here skips
			// the entire course.
			data.setIsBuy(jsonObject.getString("isBuy"));
			JSONObject courseObject = jsonObject.getJSONObject("course");
			course.setId(courseObject.getString("id"));
			course.setName(courseObject.getString("name"));
			course.setCourse_hour(courseObject.getString("course_hour"));
			course.setPrice(courseObject.getString("price"));
			course.setContent(courseObject.getString("content"));
			// Teacher entries are read before auditions and parts; a failure in any of them leaves
			// every later array empty.
			JSONArray teachers = courseObject.getJSONArray("teacherinfo");
			for (int i = 0; i < teachers.length(); i++) {
				VideoParticularsTeacherinfoData teacher = new VideoParticularsTeacherinfoData();
				teacher.setTeacher_name(teachers.getJSONObject(i).getString("teacher_name"));
				teacher.setTeacher_intro(teachers.getJSONObject(i).getString("teacher_intro"));
				teacherinfo.add(teacher);
			}
			JSONArray auditions = courseObject.getJSONArray("audition");
			for (int i = 0; i < auditions.length(); i++) {
				VideoParticularsAuditionData auditionData = new VideoParticularsAuditionData();
				auditionData.setAudition_url(auditions.getJSONObject(i).getString("audition_url"));
				audition.add(auditionData);
			}
			JSONArray parts = courseObject.getJSONArray("part");
			for (int i = 0; i < parts.length(); i++) {
				JSONObject partObject = parts.getJSONObject(i);
				VideoParticularsPartData partData = new VideoParticularsPartData();
				List<VideoParticularsChapterData> chapter = new ArrayList<VideoParticularsChapterData>();
				partData.setName(partObject.getString("name"));
				partData.setChapter(chapter);
				// Each part is added before its chapters are read, and each chapter before its
				// sections. A failure deep in the tree therefore leaves the earlier, half-filled
				// nodes in place.
				part.add(partData);
				JSONArray chapters = partObject.getJSONArray("chapter");
				for (int j = 0; j < chapters.length(); j++) {
					JSONObject chapterObject = chapters.getJSONObject(j);
					VideoParticularsChapterData chapterData = new VideoParticularsChapterData();
					List<VideoParticularsSectionData> section = new ArrayList<VideoParticularsSectionData>();
					chapterData.setChapter_name(chapterObject.getString("chapter_name"));
					chapterData.setSection(section);
					chapter.add(chapterData);
					JSONArray sections = chapterObject.getJSONArray("section");
					for (int k = 0; k < sections.length(); k++) {
						VideoParticularsSectionData sectionData = new VideoParticularsSectionData();
						// Example: part [{name, chapter: [{chapter_name, section: [{section_name,
						// section_url}]}]}] gives one part holding one chapter holding one
						// section.
						sectionData.setSection_name(sections.getJSONObject(k).getString("section_name"));
						sectionData.setSection_url(sections.getJSONObject(k).getString("section_url"));
						section.add(sectionData);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
}
