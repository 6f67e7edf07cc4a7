<?xml version="1.0" encoding="utf-8"?>
<apps>
	<app><id>1</id><appname>Card Tower</appname><packagename>com.example.cardtower</packagename><iconurl>http://feed.example/icon1.png</iconurl></app>
	<app><id>2</id><appname>Dice Duel</appname><packagename>com.example.diceduel</packagename><iconurl>http://feed.example/icon2.png</iconurl></app>
	<app><id>3</id><appname>Truth or Dare</appname><packagename>com.example.truthordare</packagename><iconurl>http://feed.example/icon3.png</iconurl></app>
	<app><id>4</id><appname>Party Quiz</appname><packagename>com.example.partyquiz</packagename><iconurl>http://feed.example/icon4.png</iconurl></app>
</apps>
