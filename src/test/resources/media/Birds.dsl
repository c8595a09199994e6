#NAME "Birds"
#INDEX_LANGUAGE "English"
#CONTENTS_LANGUAGE "English"

kiwiroa
	[m1]A flightless bird.[/m]
	[m1][s]kiwi.png[/s] [s]kiwi.mp3[/s][/m]
