package com.renvitix.padlearningmain.entity

/*
"teacherControl":true,    //教师端是否可控制，老版本字段不管
"giveLessonState":0       //派课状态：0-未派课，1-已派课
*/
class TeacherControlBean(val teacherControl :Boolean? =false, val giveLessonState:Int? =0)
